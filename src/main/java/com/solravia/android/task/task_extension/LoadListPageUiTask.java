/*
 * Loads one page of a list. The task snapshots the page and start count from a shared
 * LoadListPageUiTaskInfo and calls the OnLoadListPage body. OnLoadSimpleListPage fills a temporary
 * list on the running thread and merges it into the shared list on the main thread. The info
 * object holds the paging state that page loaders and refreshers share, and loadStartPage restarts
 * it.
 */
package com.solravia.android.task.task_extension;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solravia.android.task.task_extension.transponder.Transponder;

import java.util.ArrayList;
import java.util.List;

/** 分页加载列表的任务 */
public class LoadListPageUiTask extends LoadDataUiTask {
    public static final int DEAFULT_START_PAGE = 1;
    private LoadListPageUiTaskInfo taskInfo;
    private OnLoadListPage onLoadListPage;
    // the page and the count of loadStartPage() calls when started: an answer from before a new start page is dropped
    private final int page, start;

    public LoadListPageUiTask(Context context, LoadListPageUiTaskInfo taskInfo, OnLoadListPage onLoadListPage, Transponder transponder) {
        // run is overridden, so the parent's OnExecute is never used here.
        super(context, null, transponder);
        this.taskInfo = taskInfo;
        this.onLoadListPage = onLoadListPage;
        this.page = taskInfo.page;
        this.start = taskInfo.start;
    }

    @Override public void run() {
        onLoadListPage.loadListPage(this, taskInfo.dataList, page, taskInfo.pageSize);
    }

    /**
     * Defaults are page 1 and a page size of 20; page and end change only in the main-thread merge
     * below.
     */
    public static class LoadListPageUiTaskInfo<T> {
        private List<T> dataList;
        private int page = DEAFULT_START_PAGE;
        private int pageSize = 20;
        private boolean end;
        private int start;

        public LoadListPageUiTaskInfo(List<T> dataList) { this.dataList = dataList; }
        public int getPage() { return page; }
        public boolean isEnd() { return end; }
        public void loadStartPage() {
            page = DEAFULT_START_PAGE;
            end = false;
            start++;
        }
    }

    public interface OnLoadListPage {
        void loadListPage(LoadListPageUiTask task, List<Object> modelList, int page, int pageSize);
    }

    public static abstract class OnLoadSimpleListPage implements OnLoadListPage {
        @Override public void loadListPage(final LoadListPageUiTask task, final List<Object> modelList, final int page, int pageSize) {
            try {
                task.notifyStart("正在加载...");
                final List<Object> tempList = new ArrayList<>();
                loadSimplePage(task, modelList, tempList, page, pageSize);
                // 列表在主线程更新，先于onSuccess
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() {
                        if (task.start != task.taskInfo.start) { return; }
                        // A first-page result replaces the list, a later page appends, and an
                        // empty page marks the end. Example: page 1 with 20 items fills the list
                        // and sets page 2, while page 3 with no items sets end and page 4. A
                        // thrown exception skips this merge, so the same page is asked for next
                        // time.
                        if (page == DEAFULT_START_PAGE) { modelList.clear(); }
                        modelList.addAll(tempList);
                        task.taskInfo.page = page + 1;
                        task.taskInfo.end = tempList.isEmpty();
                    }
                });
                task.notifySuccess("加载完成");
            } catch (Exception e) {
                task.notifyFail(e.getMessage());
            }
        }

        protected abstract void loadSimplePage(LoadListPageUiTask task, List<Object> modelList, List<Object> tempList, int page, int pageSize) throws Exception;
    }
}
