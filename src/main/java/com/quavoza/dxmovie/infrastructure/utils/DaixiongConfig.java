/*
 * Gathers UI helpers: gating an action behind login, row size and item height for a subject's
 * display code, rich-text score and latest labels, and a movie's first tag. The login gate opens
 * the login screen and registers a one-shot bus subscriber. That subscriber runs the deferred
 * action only if the login event reports success. It unregisters itself on the first login event,
 * whatever its status.
 */
package com.quavoza.dxmovie.infrastructure.utils;

import android.graphics.Color;
import android.text.SpannableString;

import com.google.common.base.Splitter;
import com.quavoza.dxmovie.domain.entity.Movie;
import com.quavoza.dxmovie.domain.entity.SubjectMovie;
import com.quavoza.dxmovie.domain.entity.User;
import com.quavoza.dxmovie.ui.activity.LoginActivity;
import com.quavoza.dxmovie.ui.globle_event.OnLoginActionEvent;
import com.solravia.android.ulfybus.Subscribe;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.BusUtils;
import com.solravia.android.utils.StringUtils;

import java.util.List;

public class DaixiongConfig {

    /**
     * 在需要用户登录才能操作的情况下调用
     */
    public static void executeAfterUserLogined(final Runnable runnable) {
        // A null runnable does nothing: no login screen and no subscriber.
        if (runnable != null) {
            if (User.isLogin()) {
                runnable.run();
            } else {
                ActivityUtils.startActivity(LoginActivity.class);
                // Each call made while logged out registers its own subscriber with its own
                // runnable, so several deferred actions can wait on one login.
                BusUtils.register(new DaixiongConfig.LoginStateChangedEventSubscriber(runnable));
            }
        }
    }

    /**
     * 获取每行显示影片个数，默认为2个
     */
    public static int getGroupSizeBySubjectMovie(SubjectMovie subjectMovie) {
        // Codes "04" and "14" and any unknown code give 2 movies per row; "06" and "16" give 3.
        int groupSize = 2;
        if ("04".equals(subjectMovie.displayWay)
                || "14".equals(subjectMovie.displayWay)) {
            groupSize = 2;
        } else if ("06".equals(subjectMovie.displayWay)
                || "16".equals(subjectMovie.displayWay)) {
            groupSize = 3;
        }
        return groupSize;
    }

    /**
     * 根据分组数据获取每个影片的高度
     */
    public static int getMovieHeightDPBySubjectMovie(SubjectMovie subjectMovie) {
        // Height in dp follows the same codes: 100 by default and for "04"/"14", and 180 for
        // "06"/"16". Both methods read displayWay, so subjectMovie must not be null.
        int height = 100;
        if ("04".equals(subjectMovie.displayWay)
                || "14".equals(subjectMovie.displayWay)) {
            height = 100;
        } else if ("06".equals(subjectMovie.displayWay)
                || "16".equals(subjectMovie.displayWay)) {
            height = 180;
        }
        return height;
    }

    /**
     * Colours the whole text, then sizes the integer part with its dot at 20 and the fraction at
     * 14. For example, 8.5 gives "8." at 20 and "5" at 14. score must not be null.
     */
    public static SpannableString getScoreString(Double score) {
        String text = score.toString();
        SpannableString spannableString;
        if (text.contains(".")) {
            // Splitting "8.5" on '.' gives ["8", "5"]; get(1) relies on digits following the dot.
            List<String> dataList = Splitter.on('.').omitEmptyStrings().splitToList(text);
            spannableString = StringUtils.newRichTextBuilder(text)
                    .textColor(text, Color.parseColor("#F8456E"))
                    .absoluteSize(dataList.get(0) + ".", 20)
                    .absoluteSize(dataList.get(1), 14)
                    .build();
        } else {
            spannableString = StringUtils.newRichTextBuilder(text)
                    .textColor(text, Color.parseColor("#F8456E"))
                    .absoluteSize(text, 20)
                    .build();
        }
        return spannableString;
    }

    /**
     * Shows the whole latest text in white at size 10.
     */
    public static SpannableString getLatestString(String latest) {
        return StringUtils.newRichTextBuilder(latest)
                .textColor(latest, Color.WHITE)
                .absoluteSize(latest, 10)
                .build();
    }

    /**
     * 获取电影标签的第一个
     */
    public static String getFirstTagForMovie(Movie movie) {
        // A null tag is treated as empty and empty segments are skipped, so ",comedy,action"
        // yields "comedy".
        List<String> tagList = Splitter.on(',').omitEmptyStrings().splitToList(movie.tag == null ? "" : movie.tag);
        if (tagList.size() > 0) {
            return tagList.get(0);
        }
        // Returns null when no non-empty tag exists.
        return null;
    }

    /**
     * Holds one deferred action until the next login event arrives.
     */
    public static class LoginStateChangedEventSubscriber {
        private Runnable runnable;
        public LoginStateChangedEventSubscriber(final Runnable runnable) {
            this.runnable = runnable;
        }
        @Subscribe
        public void OnLoginStateChangedEvent(final OnLoginActionEvent event) {
            // Unregisters before checking the status, so a failed login drops the deferred action
            // for good instead of waiting for a later attempt.
            BusUtils.unregister(this);
            if (event.loginStatus == OnLoginActionEvent.STATUS_LOGIN_SUCCESS) {
                runnable.run();
            }
        }
    }
}
