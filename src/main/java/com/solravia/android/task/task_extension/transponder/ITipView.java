/*
 * A view that can show a tip message of any type.
 */
package com.solravia.android.task.task_extension.transponder;

public interface ITipView {
    void setTipMessage(Object tipMessage);
}
