// Stand-in for the Aliyun player SDK's listeners (the real SDK can't be had here).
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    interface OnAutoPlayListener {
        void onAutoPlayStarted();
    }

    interface OnCompletionListener {
        void onCompletion();
    }
}
