/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh, not served by any
 * registry here): the type a refresh listener receives.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
