package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's layout interface (not served by any reachable registry):
 * the layout a refresh or load-more listener is handed.
 */
public interface RefreshLayout {
}
