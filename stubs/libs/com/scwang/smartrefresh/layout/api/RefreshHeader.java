/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh, not served by any
 * registry here): the header a refresh layout is given.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
