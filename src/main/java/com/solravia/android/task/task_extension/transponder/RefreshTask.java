/*
 * Holds what a refresh reruns and starts it. listPage chooses between the paged body and the plain
 * body, and only the chosen one needs to be set.
 */
package com.solravia.android.task.task_extension.transponder;

import android.content.Context;

import com.solravia.android.task.task_extension.LoadDataUiTask;
import com.solravia.android.task.task_extension.LoadListPageUiTask;
import com.solravia.android.utils.TaskUtils;

/** 刷新时重新执行的任务（PtrRefresher和SmartRefresher共用） */
class RefreshTask {
    boolean listPage;
    LoadDataUiTask.OnExecute onExecute;
    LoadListPageUiTask.LoadListPageUiTaskInfo taskInfo;
    LoadListPageUiTask.OnLoadListPage onLoadListPage;

    void run(Context context, Transponder transponder) {
        if (listPage) {
            // Restarting bumps the start count, so any older page answer still pending is dropped.
            taskInfo.loadStartPage();
            TaskUtils.loadData(context, taskInfo, onLoadListPage, transponder);
        } else {
            TaskUtils.loadData(context, onExecute, transponder);
        }
    }
}
