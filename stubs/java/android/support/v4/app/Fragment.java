package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's android.support.v4.app.Fragment: a part of an activity's
 * screen. Its FragmentManager moves it through onCreate, onCreateView (the view is added to the
 * container found by id), onStart and onResume as the host goes through them, and onDestroyView
 * as its view is taken down; its child fragments (getChildFragmentManager) follow it, and their
 * views are made once this fragment's view exists.
 */
public class Fragment {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int state = INITIALIZING;
    boolean added;
    boolean hidden;
    int containerId;
    FragmentManager manager;
    View view;
    private FragmentManager childManager;
    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Activity getActivity() {
        return manager == null ? null : manager.activity;
    }

    public Context getContext() {
        return getActivity();
    }

    /**
     * A fragment that is not attached gives a NullPointerException here; the support library
     * throws IllegalStateException.
     */
    public final Resources getResources() {
        return getActivity().getResources();
    }

    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) {
            childManager = new FragmentManager(getActivity(), this);
            childManager.moveToState(state);
        }
        return childManager;
    }

    public final boolean isAdded() {
        return manager != null && added;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onDestroyView() {
    }

    /** Brings this fragment up or down to the given state, its child fragments with it. */
    void moveToState(int target) {
        if (state < CREATED && target >= CREATED) {
            onCreate(null);
            setState(CREATED);
        }
        if (state < VIEW_CREATED && target >= VIEW_CREATED) {
            ViewGroup container = manager.findContainer(containerId);
            view = onCreateView(getActivity().getLayoutInflater(), container, null);
            if (view != null) {
                if (hidden) {
                    view.setVisibility(View.GONE);
                }
                if (container != null) {
                    container.addView(view);
                }
            }
            setState(VIEW_CREATED);
        }
        if (state < STARTED && target >= STARTED) {
            onStart();
            setState(STARTED);
        }
        if (state < RESUMED && target >= RESUMED) {
            onResume();
            setState(RESUMED);
        }
        // On the way down only onDestroyView is called here; the support library also calls
        // onPause, onStop, onDestroy and onDetach.
        if (state > target) {
            if (childManager != null) {
                childManager.moveToState(target);
            }
            if (target < VIEW_CREATED && view != null) {
                onDestroyView();
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view = null;
            }
            state = target;
        }
    }

    private void setState(int newState) {
        state = newState;
        if (childManager != null) {
            childManager.moveToState(newState);
        }
    }
}
