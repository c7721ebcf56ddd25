/*
 * Process-wide publish and subscribe: one shared instance keeps listeners in the order they were
 * added, and dispatch calls each of them on the calling thread with the event code and text.
 */
package com.valnerix.wj.cjxw0408xin.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each event to every listener added and not yet removed.
 */
public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();
    private final List<StatusListener> listeners = new ArrayList<>();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void addListener(StatusListener listener) {
        // There is no duplicate check: a listener added twice is called twice, and remove takes
        // out one copy.
        listeners.add(listener);
    }

    public void removeListener(StatusListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(int eventCode, String data) {
        for (StatusListener listener : listeners) {
            listener.onEvent(eventCode, data);
        }
    }
}
