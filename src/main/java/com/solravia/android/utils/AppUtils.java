/*
 * Reads the installed version name from the package manager, rethrowing lookup failures as
 * IllegalStateException, and opens a URL with an ACTION_VIEW intent.
 */
package com.solravia.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solravia.android.U;

public final class AppUtils {
    /** 清单中的versionName */
    public static String vername() {
        try {
            return U.appContext.getPackageManager().getPackageInfo(U.appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 用浏览器打开下载地址 */
    public static void upgrade(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
