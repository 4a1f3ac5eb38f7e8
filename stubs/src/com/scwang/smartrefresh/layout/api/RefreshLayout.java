// Stand-in for the SmartRefreshLayout library's RefreshLayout interface
// (com.scwang.smartrefresh.layout.api), which no package registry serves. Written from the app's
// callers.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as seen from its listener.
 */
public interface RefreshLayout {

    /** Ends the running refresh after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the running load-more after the given delay in milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
