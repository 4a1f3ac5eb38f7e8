// Stand-in for the SmartRefreshLayout library's OnRefreshLoadMoreListener
// (com.scwang.smartrefresh.layout.listener), which no package registry serves. Written from the
// app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Hears the pull-down (refresh) and pull-up (load more) gestures of a SmartRefreshLayout.
 */
public interface OnRefreshLoadMoreListener {

    /**
     * Declared directly here; in the library this interface inherits it from OnRefreshListener.
     */
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
