/*
 * Wraps a task with a network check. With a connected active network the task runs on the calling
 * thread; otherwise the transponder may get a network error on the main thread.
 */
package com.solravia.android.task.task_extension;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.solravia.android.task.task_extension.transponder.Transponder;

/** 有网络时执行任务，否则报告网络错误 */
public class NetUiTask implements Runnable {
    private Context context;
    private Runnable task;
    private Transponder transponder;
    private boolean showNetError;

    public NetUiTask(Context context, Runnable task, Transponder transponder) {
        // Network errors are reported by default.
        this(context, task, transponder, true);
    }

    public NetUiTask(Context context, Runnable task, Transponder transponder, boolean showNetError) {
        this.context = context;
        this.task = task;
        this.transponder = transponder;
        this.showNetError = showNetError;
    }

    @Override public void run() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null. With showNetError false an offline run reaches
        // the transponder with no callback at all.
        if (info != null && info.isConnected()) {
            task.run();
        } else if (showNetError) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() { transponder.onNetError("网络不可用"); }
            });
        }
    }
}
