/*
 * Starts, inspects and closes screens using U.activities, whose last non-finishing entry counts as
 * the current screen. A request code travels as an intent extra under REQUEST_CODE. returnData
 * reads it back from the current screen and posts it with the data as an OnReceiveDataEvent on
 * BusUtils, so results reach bus subscribers rather than onActivityResult.
 */
package com.solravia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solravia.android.U;
import com.solravia.android.ulfybus.event.OnReceiveDataEvent;

import java.io.Serializable;

public final class ActivityUtils {
    /** 新页面替换当前页面 */
    public static final int START_MODE_REPLACE = 2;
    private static final String REQUEST_CODE = "__request_code__";

    public static void startActivity(Class<?> cls) { startActivity(cls, -1, null, 0); }

    public static void startActivity(Class<?> cls, Bundle data) { startActivity(cls, -1, data, 0); }

    public static void startActivity(Class<?> cls, String key, Serializable value) {
        Bundle data = new Bundle();
        data.putSerializable(key, value);
        startActivity(cls, -1, data, 0);
    }

    public static void startActivity(Class<?> cls, int requestCode, Bundle data) { startActivity(cls, requestCode, data, 0); }

    /** requestCode为-1时不需要返回数据 */
    public static void startActivity(Class<?> cls, int requestCode, Bundle data, int startMode) {
        Activity top = getTopActivity();
        // Without a live screen the app context starts the activity, and Android then requires
        // FLAG_ACTIVITY_NEW_TASK, which is added below.
        Context context = top == null ? U.appContext : top;
        Intent intent = new Intent(context, cls);
        if (data != null) { intent.putExtras(data); }
        // For example requestCode 5 is stored here and later posted by returnData as
        // OnReceiveDataEvent(5, data); -1 stores nothing, and returnData then also posts -1.
        if (requestCode != -1) { intent.putExtra(REQUEST_CODE, requestCode); }
        if (top == null) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }
        context.startActivity(intent);
        if (startMode == START_MODE_REPLACE) { top.finish(); }
    }

    /** 当前页面启动时的数据 */
    public static Bundle getData() {
        Activity top = getTopActivity();
        Bundle data = top == null ? null : top.getIntent().getExtras();
        // Never returns null: no current screen or no extras yields an empty Bundle.
        return data == null ? new Bundle() : data;
    }

    /** 把数据交给启动当前页面的一方并关闭当前页面 */
    public static void returnData(Bundle data) {
        Activity top = getTopActivity();
        BusUtils.post(new OnReceiveDataEvent(top.getIntent().getIntExtra(REQUEST_CODE, -1), data));
        top.finish();
    }

    public static boolean exsitActivity(Class<?> cls) {
        for (Activity activity : U.activities) {
            // Matches the exact class only, so a subclass screen does not count.
            if (activity.getClass() == cls && !activity.isFinishing()) { return true; }
        }
        return false;
    }

    public static void closeTopActivity() { getTopActivity().finish(); }

    /** 最后创建且未结束的页面 */
    public static Activity getTopActivity() {
        for (int i = U.activities.size() - 1; i >= 0; i--) {
            if (!U.activities.get(i).isFinishing()) { return U.activities.get(i); }
        }
        return null;
    }
}
