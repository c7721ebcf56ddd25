/*
 * A ScrollView holding every row at once, where the support library's RecyclerView is a plain
 * ViewGroup that lays out and binds only the rows its layout manager shows, recycling the holders
 * of rows scrolled away.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Stand-in for the support library's android.support.v7.widget.RecyclerView: a vertically
 * scrolling view that has its adapter make one ViewHolder per item and bind it, and shows the
 * rows in a column (LinearLayoutManager, reverse layout turning the order round) or in rows of
 * spanCount cells (GridLayoutManager). The notify calls bind the rows again, reusing the holders.
 * All items are bound at once (the lists here are single pages).
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layout;
    private boolean scrollToEnd;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        show();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.view = this;
        }
        show();
    }

    @SuppressWarnings("unchecked")
    private void fill() {
        for (ViewHolder holder : holders) {
            if (holder.itemView.getParent() != null) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
        }
        rows.removeAllViews();
        if (adapter == null || layout == null) {
            return;
        }
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                // The view type is always 0 here: this Adapter has no getItemViewType, which the
                // library's RecyclerView asks for each position before creating a holder.
                holders.add(adapter.onCreateViewHolder(this, 0));
            }
            ViewHolder holder = holders.get(i);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layout;
        int span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).spanCount : 1;
        LinearLayout row = null;
        for (int n = 0; n < count; n++) {
            View item = holders.get(manager.reverseLayout ? count - 1 - n : n).itemView;
            if (span == 1) {
                rows.addView(item);
                continue;
            }
            if (n % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                rows.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((MarginLayoutParams) item.getLayoutParams());
            params.width = 0;
            params.weight = 1;
            row.addView(item, params);
        }
    }

    /** Shows a new adapter or layout; stacking from the end (not undone by reverse layout) starts at the bottom. */
    private void show() {
        fill();
        LinearLayoutManager manager = (LinearLayoutManager) layout;
        scrollToEnd = manager != null && manager.stackFromEnd != manager.reverseLayout;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollToEnd) {
            scrollToEnd = false;
            scrollTo(0, rows.getHeight());
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.fill();
            }
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }
}
