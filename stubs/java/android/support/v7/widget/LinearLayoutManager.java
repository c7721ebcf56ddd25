package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's android.support.v7.widget.LinearLayoutManager: tells the
 * RecyclerView to show its rows in one vertical column, in reverse order with reverse layout,
 * starting from the far end when stackFromEnd differs from reverseLayout.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    boolean reverseLayout;
    boolean stackFromEnd;

    public LinearLayoutManager(Context context) {
    }

    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }
}
