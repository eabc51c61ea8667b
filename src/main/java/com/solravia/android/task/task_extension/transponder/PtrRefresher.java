/*
 * Reruns a load when the pull-to-refresh header is pulled, and closes the header when the run
 * ends. Callers pick a mode with one build method, then supply the matching body through
 * updateExecuteBody before any pull. Both feed a shared RefreshTask.
 */
package com.solravia.android.task.task_extension.transponder;

import com.solravia.android.task.task_extension.LoadDataUiTask;
import com.solravia.android.task.task_extension.LoadListPageUiTask;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** 下拉时重新执行任务，成功时通知监听者 */
public class PtrRefresher {
    private PtrFrameLayout refreshView;
    private OnRefreshSuccessListener onRefreshSuccessListener;
    /**
     * One task per refresher keeps the mode and body between pulls.
     */
    private RefreshTask task = new RefreshTask();

    public PtrRefresher(PtrFrameLayout refreshView, OnRefreshSuccessListener onRefreshSuccessListener) {
        this.refreshView = refreshView;
        this.onRefreshSuccessListener = onRefreshSuccessListener;
    }

    public PtrRefresher buildLoadDataRefresher() { return build(false); }
    /**
     * List mode restarts paging from the start page on each pull.
     */
    public PtrRefresher buildLoadListPageRefresher() { return build(true); }

    private PtrRefresher build(boolean listPage) {
        task.listPage = listPage;
        refreshView.setPtrHandler(new PtrDefaultHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout frame) { refresh(); }
        });
        return this;
    }

    public PtrRefresher updateExecuteBody(LoadDataUiTask.OnExecute onExecute) {
        task.onExecute = onExecute;
        return this;
    }

    public PtrRefresher updateExecuteBody(LoadListPageUiTask.LoadListPageUiTaskInfo taskInfo, LoadListPageUiTask.OnLoadListPage onLoadListPage) {
        task.taskInfo = taskInfo;
        task.onLoadListPage = onLoadListPage;
        return this;
    }

    private void refresh() {
        task.run(refreshView.getContext(), new Transponder() {
            // onSuccess runs before onFinish, so the listener sees the new data while the header
            // is still open; a network error closes the header too.
            @Override public void onSuccess(Object data) { onRefreshSuccessListener.onRefreshSuccess(PtrRefresher.this); }
            @Override public void onNetError(Object data) { refreshView.refreshComplete(); }
            @Override public void onFinish(Object data) { refreshView.refreshComplete(); }
        });
    }

    public interface OnRefreshSuccessListener {
        void onRefreshSuccess(PtrRefresher refresher);
    }
}
