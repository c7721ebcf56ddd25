/*
 * Runs its ops at once on the calling thread at commit, where the support library's commit
 * schedules them on the main thread for later; calling commit again is allowed here and runs
 * nothing, where the library throws.
 */
package android.support.v4.app;

import java.util.ArrayList;

/**
 * Stand-in for the support library's android.support.v4.app.FragmentTransaction: add, replace,
 * hide and show, carried out in order when committed (at once, on the calling thread).
 */
public class FragmentTransaction {

    private static final int ADD = 1;
    private static final int REPLACE = 2;
    private static final int HIDE = 3;
    private static final int SHOW = 4;

    private final FragmentManager manager;
    private final ArrayList<Op> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        ops.add(new Op(ADD, fragment, containerViewId));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(new Op(REPLACE, fragment, containerViewId));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(new Op(HIDE, fragment, 0));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(new Op(SHOW, fragment, 0));
        return this;
    }

    public int commit() {
        for (Op op : ops) {
            Fragment fragment = op.fragment;
            int containerId = op.containerId;
            switch (op.command) {
                case REPLACE:
                    for (Fragment old : new ArrayList<>(manager.added)) {
                        if (old.containerId == containerId) {
                            manager.remove(old);
                        }
                    }
                    manager.add(fragment, containerId);
                    break;
                case ADD:
                    manager.add(fragment, containerId);
                    break;
                case HIDE:
                    manager.setHidden(fragment, true);
                    break;
                case SHOW:
                    manager.setHidden(fragment, false);
                    break;
            }
        }
        ops.clear();
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    private static final class Op {
        final int command;
        final Fragment fragment;
        final int containerId;

        Op(int command, Fragment fragment, int containerId) {
            this.command = command;
            this.fragment = fragment;
            this.containerId = containerId;
        }
    }
}
