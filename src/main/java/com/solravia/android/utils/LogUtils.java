/*
 * Logs any object, pretty-printing its text with fastjson when it looks like a JSON object or
 * array. The static log methods build and send a message in one call, while Builder lets a caller
 * add a tag. In Java mode the message goes to standard output, and in Android mode it goes to
 * Log.i.
 */
package com.solravia.android.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solravia.android.extra.config.GlobalConfig;

/** 输出日志工具类，支持JSON格式化 */
public final class LogUtils {
    /**
     * All tags start with this prefix, so filtering on it shows every log from this class.
     */
    private static final String LOG_TAG = "ulfy-log"; // 日志标签
    
    public static void log(Object msg) { log(msg, null); }
    public static void log(Object msg, Throwable e) {
        LogUtils.newBuilder().setMsg(msg).setThrowable(e).build().log();
    }
    public static Builder newBuilder() { return new Builder(); }
    public static class Builder {
        private Object msg;
        private Throwable throwable;
        private String tag;
        private String message;
        public Builder setTag(String tag) { this.tag = tag; return this; }
        public Builder setMsg(Object msg){ this.msg = msg; return this; }
        public Builder setThrowable(Throwable throwable) { this.throwable = throwable; return this; }
        /**
         * Tag and message are computed only here, so build() must run before log(), otherwise
         * log() sends null values. For example a tag "net" becomes "ulfy-log-->net", and a null or
         * empty tag becomes "ulfy-log".
         */
        public Builder build() {
            this.tag = StringUtils.isEmpty(tag) ? LOG_TAG : LOG_TAG + "-->" + tag;
            this.message = buildLogString(msg);
            return this;
        }
        public void log() {
            // Standard output has no tag, so the tag is used only in Android mode.
            if (GlobalConfig.javaMode()) {
                System.out.println(message);
                if (throwable != null) { throwable.printStackTrace(); }
            } else if (GlobalConfig.androidMode()) {
                Log.i(tag, message, throwable);
            }
        }
    }

    // 构建日志内容
    private static String buildLogString(Object msg) {
        // A null msg logs an empty string.
        String logMessage = "";
        if (msg != null) {
            logMessage = msg.toString();
            // Only the first and last characters are checked, so "{not json}" passes this test and
            // then fails to parse.
            if ((logMessage.startsWith("{") && logMessage.endsWith("}")) || (logMessage.startsWith("[") && logMessage.endsWith("]"))) {
                try {
                    if (logMessage.startsWith("{")) { // JSON对象
                        logMessage = JSON.toJSONString(JSON.parseObject(logMessage), true);
                    } else if (logMessage.startsWith("[")) { // JSON数组
                        logMessage = JSON.toJSONString(JSON.parseArray(logMessage), true);
                    }
                } catch (Exception e) {}
            }
        }
        return logMessage;
    }
}
