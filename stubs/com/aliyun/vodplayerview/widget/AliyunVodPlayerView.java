// Stand-in for the Aliyun player view (the real SDK can't be had here): shows cover and title, no playback.
package com.aliyun.vodplayerview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.view.anthology.AnthologyView;
import com.quavoza.dxmovie.R;
import com.solravia.android.utils.ImageUtils;

import java.util.List;

public class AliyunVodPlayerView extends FrameLayout {
    private ImageView coverIV;
    private TextView titleTV, anthologyTV, nextTV;
    private AnthologyView anthologyView;
    private boolean autoPlay;
    private String anthologyTitle;
    private IAliyunVodPlayer.OnAutoPlayListener onAutoPlayListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        coverIV = new ImageView(context);
        coverIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverIV);
        titleTV = addText(Gravity.TOP | Gravity.LEFT, null);
        anthologyTV = addText(Gravity.BOTTOM | Gravity.LEFT, "选集");
        anthologyTV.setVisibility(GONE);
        nextTV = addText(Gravity.BOTTOM | Gravity.RIGHT, "下一集");
        anthologyView = new AnthologyView(context);
        addView(anthologyView);
        anthologyTV.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                anthologyView.show();
            }
        });
    }

    private TextView addText(int gravity, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * All arguments are ignored and no cache is set up, unlike the SDK view, which caches played
     * video.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void setOnAutoPlayListener(IAliyunVodPlayer.OnAutoPlayListener listener) {
        this.onAutoPlayListener = listener;
    }

    /**
     * The listener is dropped, so completion is never reported here, whereas the SDK view calls it
     * when playback ends.
     */
    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
    }

    public void setOnAnthologyClickListen(final OnAnthologyItemClickListener listener) {
        anthologyView.setOnOnAnthologyviewClickListener(new AnthologyView.OnAnthologyviewClickListener() {
            @Override public void onAnthologyChange(int position) {
                listener.onAnthologyItemClick(position);
            }
        });
    }

    public void setNextAnthologyClickListener(final NextAnthologyListener listener) {
        nextTV.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                listener.nextAnthology();
            }
        });
    }

    public void setAnthology(List<String> anthology) {
        anthologyView.setAnthology(anthology);
        anthologyTV.setVisibility(VISIBLE);
    }

    public void setCoverUri(String url) {
        ImageUtils.loadImage(url, R.drawable.placeholder_movie_big, coverIV);
    }

    public void setAnthologyTitle(String title) {
        this.anthologyTitle = title;
    }

    /**
     * Only sets the title and, with auto-play on, calls the auto-play listener at once; the SDK
     * view instead prepares and plays the video from the STS source.
     */
    public void setVidSts(AliyunVidSts vidSts) {
        titleTV.setText(anthologyTitle != null ? anthologyTitle : vidSts.getTitle());
        if (autoPlay && onAutoPlayListener != null) {
            onAutoPlayListener.onAutoPlayStarted();
        }
    }

    /**
     * Empty here, as are onStop and onDestroy; the SDK view resumes, stops and releases its player
     * in these calls.
     */
    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void clickGoBack() {
        Activity activity = (Activity) getContext();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.finish();
        }
    }

    public interface OnAnthologyItemClickListener {
        void onAnthologyItemClick(int index);
    }

    public interface NextAnthologyListener {
        void nextAnthology();
    }
}
