/*
 * Loads further list pages when a ListView scrolls to its end, using the paging info and body set
 * through updateExecuteBody. It takes over the list's scroll listener, and a loading flag keeps
 * one page request in flight at a time.
 */
package com.solravia.android.task.task_extension.transponder;

import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.solravia.android.task.task_extension.LoadListPageUiTask;
import com.solravia.android.utils.TaskUtils;

/** 列表滑到底部时加载下一页（首页由页面自己加载） */
public class ListViewPageLoader {
    private ListView listView;
    private LoadListPageUiTask.LoadListPageUiTaskInfo taskInfo;
    private LoadListPageUiTask.OnLoadListPage onLoadListPage;
    private boolean loading;

    public ListViewPageLoader(ListView listView) {
        this.listView = listView;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) { }
            // Loads when the last visible row reaches the item count, for example rows 30 to 39
            // visible out of 40. getPage rises above the start page only after the first merge.
            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // the screen loads the start page itself; this loads the pages after it
                if (taskInfo != null && !loading && !taskInfo.isEnd() && taskInfo.getPage() > LoadListPageUiTask.DEAFULT_START_PAGE && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
    }

    public ListViewPageLoader updateExecuteBody(LoadListPageUiTask.LoadListPageUiTaskInfo taskInfo, LoadListPageUiTask.OnLoadListPage onLoadListPage) {
        this.taskInfo = taskInfo;
        this.onLoadListPage = onLoadListPage;
        return this;
    }

    private void loadNextPage() {
        loading = true;
        TaskUtils.loadData(listView.getContext(), taskInfo, onLoadListPage, new Transponder() {
            @Override public void onSuccess(Object data) {
                // The merged rows are already in the list here, because the merge was posted
                // before the success. The adapter must be a BaseAdapter, possibly inside a header
                // wrapper.
                Adapter adapter = listView.getAdapter();
                if (adapter instanceof HeaderViewListAdapter) { adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter(); }
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
            // Both clear the flag so a later scroll can try again.
            @Override public void onNetError(Object data) { loading = false; }
            @Override public void onFinish(Object data) { loading = false; }
        });
    }
}
