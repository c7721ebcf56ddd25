package android.support.v4.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for the support library's android.support.v4.app.FragmentManager: keeps the fragments
 * added to an activity (or, as a child manager, to a fragment) and keeps them in its host's state.
 */
public class FragmentManager {

    final Activity activity;
    private final Fragment parent;
    final ArrayList<Fragment> added = new ArrayList<>();
    private int state = Fragment.INITIALIZING;

    FragmentManager(Activity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** The fragment last added to the container with this id. */
    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    void add(Fragment fragment, int containerId) {
        fragment.containerId = containerId;
        fragment.manager = this;
        fragment.added = true;
        added.add(fragment);
        fragment.moveToState(state);
    }

    void remove(Fragment fragment) {
        added.remove(fragment);
        fragment.added = false;
        fragment.moveToState(Fragment.INITIALIZING);
    }

    /** A fragment not added yet is only marked; it stays hidden when it is added. */
    void setHidden(Fragment fragment, boolean hidden) {
        fragment.hidden = hidden;
        if (fragment.view != null) {
            fragment.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    void moveToState(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.moveToState(newState);
        }
    }

    ViewGroup findContainer(int id) {
        if (parent == null) {
            return activity.findViewById(id);
        }
        return parent.view == null ? null : (ViewGroup) parent.view.findViewById(id);
    }
}
