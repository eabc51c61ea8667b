/*
 * A Dialog wrapped around one supplied view, with a static registry keyed by dialog id so that
 * showing a dialog dismisses any other showing under the same id. The Builder collects the view
 * and options. The constructor moves the view into a root frame, centres it unless it already has
 * a gravity, and applies the window options. show registers the dialog before displaying it, and
 * dismiss unregisters it only while the registry still points to it.
 */
package com.solravia.android.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.solravia.android.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

/** 以一个View为内容的Dialog，按id管理 */
public class NormalDialog extends Dialog {
    /**
     * Static and shared by all dialogs: it maps each id to the dialog currently showing under it
     * and keeps that reference until dismiss removes it.
     */
    private static final Map<String, NormalDialog> dialogMap = new HashMap<>();
    private String dialogId;

    private NormalDialog(Builder builder) {
        super(builder.context);
        dialogId = builder.dialogId;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.touchOutsideDismiss);
        FrameLayout rootFL = new FrameLayout(builder.context);
        // The view is detached from any previous parent so it can be added here; addView throws
        // for a view that still has a parent.
        UiUtils.clearParent(builder.view);
        // Forced visible whatever its previous visibility.
        builder.view.setVisibility(View.VISIBLE);
        rootFL.addView(builder.view);
        // addView has already converted the params to FrameLayout ones, so this cast holds, and an
        // unspecified gravity becomes CENTER.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) builder.view.getLayoutParams();
        if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            lp.gravity = Gravity.CENTER;
        }
        if (builder.touchOutsideDismiss) {
            // a tap on the content must not reach rootFL
            builder.view.setClickable(true);
            // Taps on the root frame around the content dismiss the dialog.
            rootFL.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dismiss();
                }
            });
        }
        setContentView(rootFL);
        Window window = getWindow();
        // The transparent window background means only the supplied view is drawn; the dim behind
        // stays unless noBackground is set.
        window.setBackgroundDrawable(new ColorDrawable(0));
        if (builder.fullDialog) {
            // With the default fullDialog, the window matches its parent in both directions, so
            // rootFL fills it and taps outside the content land on rootFL.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (builder.noBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // 0 means no animation id was given, so the window keeps its default animations.
        if (builder.dialogAnimationId != 0) {
            window.setWindowAnimations(builder.dialogAnimationId);
        }
    }

    /** 关闭指定id的弹窗 */
    public static void dismissDialog(String dialogId) {
        // Only the dialog currently registered under this id is dismissed; an id with no entry
        // does nothing.
        NormalDialog dialog = dialogMap.get(dialogId);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override public void show() {
        // Registering before super.show lets a second dialog with the same id close the first. For
        // example, showing B under the default id dismisses A, while showing the same dialog again
        // keeps it registered.
        NormalDialog old = dialogMap.put(dialogId, this);
        if (old != null && old != this) {
            old.dismiss();
        }
        super.show();
    }

    @Override public void dismiss() {
        // When show dismisses an older dialog, the map already points to the newer one, so this
        // check leaves the newer entry in place.
        if (dialogMap.get(dialogId) == this) {
            dialogMap.remove(dialogId);
        }
        super.dismiss();
    }

    public static class Builder {
        private Context context;
        private View view;
        /**
         * Dialogs that never set an id share this default, so showing one closes any other that
         * uses it.
         */
        private String dialogId = "__ULFY_MAIN_DIALOG_ID__";
        /**
         * fullDialog defaults to true and the other three to false, so by default neither back nor
         * an outside tap closes the dialog, and the background is dimmed.
         */
        private boolean fullDialog = true, touchOutsideDismiss, cancelable, noBackground;
        private int dialogAnimationId;

        public Builder(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        public Builder setDialogId(String dialogId) {
            this.dialogId = dialogId;
            return this;
        }

        public Builder setFullDialog(boolean fullDialog) {
            this.fullDialog = fullDialog;
            return this;
        }

        public Builder setTouchOutsideDismiss(boolean touchOutsideDismiss) {
            this.touchOutsideDismiss = touchOutsideDismiss;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNoBackground(boolean noBackground) {
            this.noBackground = noBackground;
            return this;
        }

        public Builder setDialogAnimationId(int dialogAnimationId) {
            this.dialogAnimationId = dialogAnimationId;
            return this;
        }

        /**
         * Each build makes a new dialog, which is not registered until show is called.
         */
        public NormalDialog build() {
            return new NormalDialog(this);
        }
    }
}
