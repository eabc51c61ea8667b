/*
 * Runs OkHttp requests synchronously on one shared client and returns the body text. The call
 * blocks, so it belongs off the main thread. A non-2xx status such as 404 throws IOException with
 * message 请求失败：404, and the response is closed either way.
 */
package com.solravia.android.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static RequestBody generateRequestBody(MediaType mediaType, String content) {
        return RequestBody.create(mediaType, content);
    }

    /** 返回响应体文本，请求失败或状态码不是2xx时抛出异常 */
    public static String execute(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) { throw new IOException("请求失败：" + response.code()); }
            return response.body().string();
        }
    }
}
