/*
 * Event carrying the request code a screen was started with and the Bundle it returned.
 */
package com.solravia.android.ulfybus.event;

import android.os.Bundle;

/** 带请求码启动的页面返回的数据 */
public class OnReceiveDataEvent {
    public int requestCode;
    public Bundle data;

    public OnReceiveDataEvent(int requestCode, Bundle data) {
        this.requestCode = requestCode;
        this.data = data;
    }
}
