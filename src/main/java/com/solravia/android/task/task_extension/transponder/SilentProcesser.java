package com.solravia.android.task.task_extension.transponder;

/** 不显示任何提示的处理器 */
public class SilentProcesser extends Transponder {
}
