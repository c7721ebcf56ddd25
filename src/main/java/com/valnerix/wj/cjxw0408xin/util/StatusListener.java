package com.valnerix.wj.cjxw0408xin.util;

/**
 * Receives the events sent through {@link EventDispatcher}.
 */
public interface StatusListener {
    /**
     * Called on the dispatching thread, once per registration.
     */
    void onEvent(int eventCode, String data);
}
