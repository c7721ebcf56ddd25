package com.scwang.smartrefresh.layout.a;

// Stand-in for SmartRefreshLayout's load-more listener.
public interface e {

    void a(k refreshLayout);
}
