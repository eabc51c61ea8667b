/*
 * Changes a screen's status bar through window flags and pads a view by the platform's
 * status_bar_height dimension.
 */
package com.solravia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public final class StatusBarUtils {
    /** 透明状态栏 */
    public static void translucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** 顶部留出状态栏的高度 */
    public static void offsetForStatusBar(Context context, View view) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = context.getResources().getDimensionPixelSize(id);
        // Adds to the existing top padding: with height 63px and top padding 10 the result is 73,
        // and a second call adds another 63.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** 显示或隐藏状态栏 */
    public static void visiable(Activity activity, boolean visiable) {
        if (visiable) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
