/*
 * Reruns a load when the SmartRefreshLayout is pulled, and ends the refresh when the run finishes.
 * A build method sets the mode and hooks the pull. updateExecuteBody must supply the matching body
 * before a pull, since both paths read the shared RefreshTask.
 */
package com.solravia.android.task.task_extension.transponder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solravia.android.task.task_extension.LoadDataUiTask;
import com.solravia.android.task.task_extension.LoadListPageUiTask;

/** 下拉时重新执行任务，成功时通知监听者 */
public class SmartRefresher {
    private SmartRefreshLayout refreshView;
    private OnRefreshSuccessListener onRefreshSuccessListener;
    /**
     * Holds the mode and body across pulls.
     */
    private RefreshTask task = new RefreshTask();

    public SmartRefresher(SmartRefreshLayout refreshView, OnRefreshSuccessListener onRefreshSuccessListener) {
        this.refreshView = refreshView;
        this.onRefreshSuccessListener = onRefreshSuccessListener;
    }

    public SmartRefresher buildLoadDataRefresher() { return build(false); }
    /**
     * List mode resets paging to the start page on every pull.
     */
    public SmartRefresher buildLoadListPageRefresher() { return build(true); }

    private SmartRefresher build(boolean listPage) {
        task.listPage = listPage;
        refreshView.setOnRefreshListener(new SmartRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh(SmartRefreshLayout refreshLayout) { refresh(); }
        });
        return this;
    }

    public SmartRefresher updateExecuteBody(LoadDataUiTask.OnExecute onExecute) {
        task.onExecute = onExecute;
        return this;
    }

    public SmartRefresher updateExecuteBody(LoadListPageUiTask.LoadListPageUiTaskInfo taskInfo, LoadListPageUiTask.OnLoadListPage onLoadListPage) {
        task.taskInfo = taskInfo;
        task.onLoadListPage = onLoadListPage;
        return this;
    }

    private void refresh() {
        task.run(refreshView.getContext(), new Transponder() {
            // The listener runs on success, before onFinish ends the refresh; a network error also
            // ends it.
            @Override public void onSuccess(Object data) { onRefreshSuccessListener.onRefreshSuccess(SmartRefresher.this); }
            @Override public void onNetError(Object data) { refreshView.finishRefresh(); }
            @Override public void onFinish(Object data) { refreshView.finishRefresh(); }
        });
    }

    public interface OnRefreshSuccessListener {
        void onRefreshSuccess(SmartRefresher refresher);
    }
}
