package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.k;

// Stand-in for SmartRefreshLayout's refresh listener.
public interface c_2 {

    void a_(k refreshLayout);
}
