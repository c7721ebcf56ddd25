package com.scwang.smartrefresh.layout.a;

// Stand-in for SmartRefreshLayout's layout interface as handed to its listeners:
// o() ends a refresh, n() ends a load-more.
public interface k {

    void o();

    void n();
}
