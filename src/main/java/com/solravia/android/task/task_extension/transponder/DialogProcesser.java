/*
 * Shows a loading dialog built from the configured tip view when a task starts and dismisses it by
 * its id on finish or network error. Errors are shown through UiUtils only when the config enables
 * tips, and a failure shows the tip without dismissing the dialog.
 */
package com.solravia.android.task.task_extension.transponder;

import android.content.Context;
import android.view.View;

import com.solravia.android.controls.dialog.NormalDialog;
import com.solravia.android.utils.DialogUtils;
import com.solravia.android.utils.UiUtils;

/**
 * 基于Dialog的提示框处理器
 */
public class DialogProcesser extends Transponder {
    /**
     * Appending this instance's hashCode gives each processor its own dialog id, so the dismiss
     * calls close the dialog this instance showed.
     */
    private final String DIALOG_ID = "ulfy_dialog_process_view" + hashCode();
    private Context context;

    public DialogProcesser(Context context) {
        this.context = context;
    }

    @Override
    public void onNetError(Object transmitDataField) {
        if (TransponderConfig.dialogProcesserConfig.tipError()) {
            UiUtils.show(transmitDataField);
        }
        // Dismissal happens whether or not the error tip was shown.
        DialogUtils.dismissDialog(DIALOG_ID);
    }

    @Override
    public void onStart(Object transmitDataField) {
        // The loading view is cast to View below, so the configured view must be a View subclass
        // or a ClassCastException is thrown.
        ITipView loadView = TransponderConfig.dialogProcesserConfig.getLoadingView(context);
        loadView.setTipMessage(transmitDataField);
        new NormalDialog.Builder(context, (View) loadView)
                .setDialogId(DIALOG_ID)
                .setFullDialog(false)
                .setTouchOutsideDismiss(TransponderConfig.dialogProcesserConfig.touchOutsideDismiss())
                .setCancelable(TransponderConfig.dialogProcesserConfig.cancelable())
                .setNoBackground(TransponderConfig.dialogProcesserConfig.noBackground())
                .build().show();
    }

    @Override
    public void onFail(Object transmitDataField) {
        if (TransponderConfig.dialogProcesserConfig.tipError()) {
            UiUtils.show(transmitDataField);
        }
    }

    @Override
    public void onFinish(Object transmitDataField) {
        DialogUtils.dismissDialog(DIALOG_ID);
    }
}
