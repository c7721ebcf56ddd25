package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// Stand-in for BottomNavigationBar: a row of tabs (icon over title). a() builds it with tab
// f(first) selected; tapping another tab calls b(old) then a(new), tapping the current one c(pos).
public class BottomNavigationBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void a(int position);

        void b(int position);

        void c(int position);
    }

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int activeColor;
    private int inactiveColor;
    private int first;
    private int selected = -1;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void a(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    // Mode (fixed) and background style (static) are the only ones this bar has.
    public BottomNavigationBar a(int mode) {
        return this;
    }

    public BottomNavigationBar b(int backgroundStyle) {
        return this;
    }

    public BottomNavigationBar e(int backgroundColorRes) {
        setBackgroundColor(getContext().getColor(backgroundColorRes));
        return this;
    }

    public BottomNavigationBar c(int activeColorRes) {
        activeColor = activeColorRes;
        return this;
    }

    public BottomNavigationBar d(int inactiveColorRes) {
        inactiveColor = inactiveColorRes;
        return this;
    }

    public BottomNavigationBar a(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar f(int firstSelected) {
        first = firstSelected;
        return this;
    }

    public void a() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(items.get(i).title);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int old = selected;
                    show(position);
                    if (listener != null) {
                        if (old == position) {
                            listener.c(position);
                        } else {
                            listener.b(old);
                            listener.a(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        show(first);
    }

    private void show(int position) {
        selected = position;
        for (int i = 0; i < items.size(); i++) {
            BottomNavigationItem item = items.get(i);
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean active = i == position;
            int icon = active || item.inactiveIcon == 0 ? item.activeIcon : item.inactiveIcon;
            int color = active ? (item.activeColor != 0 ? item.activeColor : activeColor) : inactiveColor;
            ((ImageView) tab.getChildAt(0)).setImageResource(icon);
            ((TextView) tab.getChildAt(1)).setTextColor(color == 0 ? Color.GRAY : getContext().getColor(color));
            tab.setSelected(active);
        }
    }
}
