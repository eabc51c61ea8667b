/*
 * Closes NormalDialog dialogs by id, the no-argument form using a fixed id, and shows a plain
 * AlertDialog whose 确定 button only dismisses it.
 */
package com.solravia.android.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.solravia.android.controls.dialog.NormalDialog;

public final class DialogUtils {
    public static void dismissDialog(String dialogId) {
        NormalDialog.dismissDialog(dialogId);
    }

    /** 关闭默认id的弹窗 */
    public static void dismissDialog() {
        NormalDialog.dismissDialog("__ULFY_MAIN_DIALOG_ID__");
    }

    public static void showAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
    }
}
