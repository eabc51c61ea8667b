// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry here serves: what SmartRefresher calls, and autoRefresh as a pull.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    private OnRefreshListener onRefreshListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) { this.onRefreshListener = onRefreshListener; }

    /** 触发一次刷新（代替下拉手势） */
    public void autoRefresh() { onRefreshListener.onRefresh(this); }

    public void finishRefresh() { }

    public interface OnRefreshListener {
        void onRefresh(SmartRefreshLayout refreshLayout);
    }
}
