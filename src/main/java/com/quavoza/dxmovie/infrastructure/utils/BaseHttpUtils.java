/*
 * Sends every API call as a JSON POST and unwraps the server's reply envelope. requestString
 * builds a BaseSend from the cached user's id and token when logged in, the caller's params, a
 * device type and a version tag. It posts that, parses the reply as BaseRecv and returns the datas
 * text only when code is 0; any other code throws with the server message. requestObject and
 * requestArray parse that text again with fastjson into the requested type.
 */
package com.quavoza.dxmovie.infrastructure.utils;

import com.alibaba.fastjson.JSON;
import com.quavoza.dxmovie.domain.entity.User;
import com.solravia.android.U;
import com.solravia.android.utils.AppUtils;
import com.solravia.android.utils.HttpUtils;
import com.solravia.android.utils.StringUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BaseHttpUtils {
    private static String API = "http://service.example:8881/";

    /**
     * Returns null when clazz is null or datas is empty, so a caller can pass a null class to
     * ignore the body and still get the error check.
     */
    public static <T> T requestObject(final String urlPart, Object params, final Class<T> clazz) throws Exception {
        String datasString = requestString(urlPart, params);
        if (clazz != null && !StringUtils.isEmpty(datasString)) {
            return JSON.parseObject(datasString, clazz);
        }
        return null;
    }

    /**
     * Same rules as requestObject, but datas must hold a JSON array, which is parsed into a list.
     */
    public static <T> List<T> requestArray(final String urlPart, Object params, final Class<T> clazz) throws Exception {
        String datasString = requestString(urlPart, params);
        if (clazz != null && !StringUtils.isEmpty(datasString)) {
            return JSON.parseArray(datasString, clazz);
        }
        return null;
    }

    public static String requestString(final String urlPart, Object params) throws Exception {
        final String wholeUrl = API + urlPart;
        final MediaType mediaType = MediaType.parse("application/json");
        final BaseSend send = new BaseSend();
        // Without a cached user, userID and token stay null and the request goes out anonymously.
        if (User.isLogin()) {
            send.userID = User.getCurrentUser().userID;
            send.token = User.getCurrentUser().token;
        }
        send.param = params;
        send.deviceType = 2;
        send.appVersion = String.format("%s.%s@%s", AnalyticsConfig.getChannel(U.appContext), "com.android", AppUtils.vername());
        String requestString = JSON.toJSONString(send);
        RequestBody requestBody = HttpUtils.generateRequestBody(mediaType, requestString);
        Request request = new Request.Builder()
                .url(wholeUrl)
                .post(requestBody)
                .build();
        String response = HttpUtils.execute(request);
        BaseRecv recv = JSON.parseObject(response, BaseRecv.class);
        // A non-zero code becomes an IllegalStateException carrying msg, so server-side errors
        // reach callers as exceptions.
        if (recv.code != 0) {
            throw new IllegalStateException(recv.msg);
        }
        return recv.datas;
    }

    public static class BaseSend {
        public Long userID;
        public String token;
        public Object param;
        public Integer deviceType;
        public String appVersion;
    }

    /**
     * datas is kept as text and parsed a second time by requestObject or requestArray.
     */
    public static class BaseRecv {
        public int code;
        public String datas;
        public String msg;
    }
}
