/*
 * Static helpers that start network-aware data loads and create refresh or paging helpers for
 * views. Every loadData overload ends in one of two full versions. Each full version wraps the
 * caller's load task in a NetUiTask that shares the same transponder, then posts only the wrapper
 * to an executor. When the caller gives no executor, TaskExecutor.defaultExecutor() is used. The
 * config methods build a refresher or page loader around a given view and return it.
 */
package com.solravia.android.utils;

import android.content.Context;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solravia.android.task.ITaskExecutor;
import com.solravia.android.task.TaskExecutor;
import com.solravia.android.task.task_extension.LoadDataUiTask;
import com.solravia.android.task.task_extension.LoadListPageUiTask;
import com.solravia.android.task.task_extension.NetUiTask;
import com.solravia.android.task.task_extension.transponder.ListViewPageLoader;
import com.solravia.android.task.task_extension.transponder.PtrRefresher;
import com.solravia.android.task.task_extension.transponder.SmartRefresher;
import com.solravia.android.task.task_extension.transponder.Transponder;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Holds only static methods and is final, so it cannot be subclassed.
 */
public final class TaskUtils {
    /** 加载数据（主要逻辑是：加载数据-展示数据(处理网络异常)）*/
    public static void loadData(Context context, LoadDataUiTask.OnExecute onExecute, Transponder transponder) {
        loadData(context, onExecute, transponder, TaskExecutor.defaultExecutor());
    }

    /** 加载数据（主要逻辑是：加载数据-展示数据(处理网络异常)）*/
    public static void loadData(Context context, LoadDataUiTask.OnExecute onExecute, Transponder transponder, ITaskExecutor taskExecutor) {
        // Passes true for showNetError, so loads started through this overload and the one above
        // it use true.
        loadData(context, onExecute, transponder, taskExecutor, true);
    }

    /** 加载数据（主要逻辑是：加载数据-展示数据(处理网络异常)）*/
    public static void loadData(Context context, LoadDataUiTask.OnExecute onExecute, Transponder transponder, boolean showNetError) {
        // Keeps the caller's showNetError flag but falls back to the default executor.
        loadData(context, onExecute, transponder, TaskExecutor.defaultExecutor(), showNetError);
    }

    /** 加载数据（主要逻辑是：加载数据-展示数据(处理网络异常)）*/
    public static void loadData(Context context, LoadDataUiTask.OnExecute onExecute, Transponder transponder, ITaskExecutor taskExecutor, boolean showNetError) {
        final LoadDataUiTask loadDataUiTask = new LoadDataUiTask(context, onExecute, transponder);
        // The load task is wrapped rather than posted directly, and the wrapper gets the same
        // transponder, so the wrapper and the load task report through one shared object.
        NetUiTask netUiTask = new NetUiTask(context, loadDataUiTask, transponder, showNetError);
        taskExecutor.post(netUiTask);
    }

    /** 加载列表页数据（主要逻辑是：加载数据-展示数据(处理网络异常)）*/
    public static void loadData(Context context, LoadListPageUiTask.LoadListPageUiTaskInfo taskInfo, LoadListPageUiTask.OnLoadListPage onLoadListPage, Transponder transponder) {
        loadData(context, taskInfo, onLoadListPage, transponder, TaskExecutor.defaultExecutor());
    }

    /** 加载列表页数据（主要逻辑是：加载数据-展示数据(处理网络异常)）*/
    public static void loadData(Context context, LoadListPageUiTask.LoadListPageUiTaskInfo taskInfo, LoadListPageUiTask.OnLoadListPage onLoadListPage, Transponder transponder, ITaskExecutor taskExecutor) {
        final LoadListPageUiTask loadListPageUiTask = new LoadListPageUiTask(context, taskInfo, onLoadListPage, transponder);
        // This NetUiTask constructor takes no showNetError argument, so list-page loads give the
        // caller no way to choose that flag.
        NetUiTask netUiTask = new NetUiTask(context, loadListPageUiTask, transponder);
        taskExecutor.post(netUiTask);
    }

    /** 配置加载数据刷新（刷新成功时回调）*/
    public static PtrRefresher configLoadDataRefresh(PtrFrameLayout refreshView, PtrRefresher.OnRefreshSuccessListener onRefreshSuccessListener) {
        // Uses the same constructor as the list-page variant below; the two differ only in the
        // build method they call.
        return new PtrRefresher(refreshView, onRefreshSuccessListener).buildLoadDataRefresher();
    }

    /** 配置加载列表页数据刷新（刷新成功时回调）*/
    public static PtrRefresher configLoadListPageRefresh(PtrFrameLayout refreshView, PtrRefresher.OnRefreshSuccessListener onRefreshSuccessListener) {
        return new PtrRefresher(refreshView, onRefreshSuccessListener).buildLoadListPageRefresher();
    }

    /** 配置加载数据刷新（刷新成功时回调）*/
    public static SmartRefresher configLoadDataRefresh(SmartRefreshLayout refreshView, SmartRefresher.OnRefreshSuccessListener onRefreshSuccessListener) {
        // Mirrors the PtrFrameLayout overload for SmartRefreshLayout views.
        return new SmartRefresher(refreshView, onRefreshSuccessListener).buildLoadDataRefresher();
    }

    /** 配置加载列表页数据刷新（刷新成功时回调）*/
    public static SmartRefresher configLoadListPageRefresh(SmartRefreshLayout refreshView, SmartRefresher.OnRefreshSuccessListener onRefreshSuccessListener) {
        return new SmartRefresher(refreshView, onRefreshSuccessListener).buildLoadListPageRefresher();
    }

    /** 配置加载列表页数据加载器 */
    public static ListViewPageLoader configLoadListPageLoader(ListView listView) {
        // Builds the loader around the list view and applies no further setup here.
        return new ListViewPageLoader(listView);
    }
}
