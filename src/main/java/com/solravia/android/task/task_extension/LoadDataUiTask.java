/*
 * A runnable that hands itself to its OnExecute callback, whose work reports progress from any
 * thread by calling the notify methods.
 */
package com.solravia.android.task.task_extension;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solravia.android.task.task_extension.transponder.Transponder;

/** 加载数据的任务，进度经Transponder在主线程回调 */
public class LoadDataUiTask implements Runnable {
    private OnExecute onExecute;
    private Transponder transponder;

    public LoadDataUiTask(Context context, OnExecute onExecute, Transponder transponder) {
        this.onExecute = onExecute;
        this.transponder = transponder;
    }

    @Override public void run() { onExecute.onExecute(this); }

    public void notifyStart(Object data) { toMain(0, data); }
    public void notifySuccess(Object data) { toMain(1, data); }
    public void notifyFail(Object data) { toMain(2, data); }

    /**
     * Each notice is posted to the main looper. A start calls only onStart, while a success or
     * failure calls onSuccess or onFail and then onFinish, so onFinish comes after the result.
     */
    private void toMain(final int type, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (type == 0) {
                    transponder.onStart(data);
                    return;
                }
                if (type == 1) { transponder.onSuccess(data); } else { transponder.onFail(data); }
                transponder.onFinish(data);
            }
        });
    }

    /**
     * Called on the running thread with the task; callbacks reach the transponder only through its
     * own notify calls.
     */
    public interface OnExecute {
        void onExecute(LoadDataUiTask task);
    }
}
