/*
 * Small UI helpers built on the app context: dp-to-pixel conversion, short toasts, text reads, and
 * detaching a view before it is reused.
 */
package com.solravia.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solravia.android.U;

public final class UiUtils {
    public static int dp2px(float dp) {
        // Adding 0.5 before truncation rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5px.
        return (int) (dp * U.appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void show(Object message) {
        Toast.makeText(U.appContext, String.valueOf(message), Toast.LENGTH_SHORT).show();
    }

    /** 去掉首尾空白后是否为空 */
    public static boolean isEmpty(TextView textView) { return textView.getText().toString().trim().isEmpty(); }

    public static String toString(TextView textView) { return textView.getText().toString(); }

    public static void addViewToListViewHeader(View view, ListView listView) {
        clearParent(view);
        listView.addHeaderView(view);
    }

    public static void clearParent(View view) {
        // A view that already has a parent cannot be added again, so it is removed first; the
        // parent is assumed to be a ViewGroup.
        if (view.getParent() != null) { ((ViewGroup) view.getParent()).removeView(view); }
    }
}
