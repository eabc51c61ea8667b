// Stand-in for the Aliyun player SDK (the real SDK can't be had here): nothing to set up.
package com.alivc.player;

import android.content.Context;

public class AliVcMediaPlayer {

    public static void init(Context context) {
    }
}
