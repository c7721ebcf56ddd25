package com.ashokvarma.bottomnavigation;

// Stand-in for BottomNavigationBar's tab item: active icon and title, a(inactive icon),
// b(active colour resource).
public class BottomNavigationItem {

    final int activeIcon;
    final String title;
    int inactiveIcon;
    int activeColor;

    public BottomNavigationItem(int activeIcon, String title) {
        this.activeIcon = activeIcon;
        this.title = title;
    }

    public BottomNavigationItem a(int inactiveIcon) {
        this.inactiveIcon = inactiveIcon;
        return this;
    }

    public BottomNavigationItem b(int activeColorRes) {
        this.activeColor = activeColorRes;
        return this;
    }
}
