/*
 * Called when the user taps a failure tip to load again.
 */
package com.solravia.android.task.task_extension.transponder;

public interface OnReloadListener {
    void onReload();
}
