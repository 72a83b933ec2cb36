/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh, not served by any
 * registry here). The stand-in SmartRefreshLayout draws the platform's pull spinner in its place.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setText("下拉刷新");
    }
}
