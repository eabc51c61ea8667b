// Stand-in for the Umeng push SDK (the real SDK can't be had here): there is no push server, so registration fails.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "no push server");
    }
}
