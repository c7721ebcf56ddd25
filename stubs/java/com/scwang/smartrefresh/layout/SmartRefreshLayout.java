package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;

// Stand-in for SmartRefreshLayout: holds one content view; dragging the content down while it is
// at its top (past a threshold) starts a refresh, dragging it up while it is at its end starts a
// load-more. One of each at a time; after m() no load-more until a refresh has ended.
public class SmartRefreshLayout extends FrameLayout implements k {

    private com.scwang.smartrefresh.layout.d.c_2 refreshListener;
    private e loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private final int slop;
    private final float threshold;
    private float downY;
    private int pull; // 1 pulling down, -1 pulling up, 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void a(com.scwang.smartrefresh.layout.d.c_2 listener) {
        refreshListener = listener;
    }

    public void a(e listener) {
        loadMoreListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        View content = getChildAt(0);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && !refreshing && !loading) {
                    if (dy > slop && refreshListener != null && !content.canScrollVertically(-1)) {
                        pull = 1;
                    } else if (dy < -slop && loadMoreListener != null && !noMoreData
                            && !content.canScrollVertically(1)) {
                        pull = -1;
                    }
                }
                if (pull != 0) {
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != 0) {
                    content.setTranslationY(0);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (pull == 1 && dy >= threshold) {
                            refreshing = true;
                            refreshListener.a_(this);
                        } else if (pull == -1 && -dy >= threshold) {
                            loading = true;
                            loadMoreListener.a(this);
                        }
                    }
                }
                pull = 0;
                break;
        }
        return pull != 0;
    }

    // Ends a refresh; load-more is possible again.
    public void g() {
        refreshing = false;
        noMoreData = false;
    }

    @Override
    public void o() {
        g();
    }

    // Ends a load-more.
    public void l() {
        loading = false;
    }

    @Override
    public void n() {
        l();
    }

    public void h(boolean success) {
        l();
    }

    // Ends a load-more with no more data: no further load-more until a refresh ends.
    public void m() {
        loading = false;
        noMoreData = true;
    }
}
