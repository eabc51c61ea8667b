/*
 * Callbacks for a task's progress stages; each method does nothing until a subclass overrides it.
 */
package com.solravia.android.task.task_extension.transponder;

/** 任务进度的应答器，方法都在主线程回调 */
public abstract class Transponder {
    public void onStart(Object data) { }
    public void onSuccess(Object data) { }
    public void onFail(Object data) { }
    public void onNetError(Object data) { }
    public void onFinish(Object data) { }
}
