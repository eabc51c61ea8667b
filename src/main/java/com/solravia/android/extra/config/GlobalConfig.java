/*
 * Both checks read U.appContext at call time, so exactly one of them is true.
 */
package com.solravia.android.extra.config;

import com.solravia.android.U;

/** U.init之后为android模式，否则为java模式 */
public final class GlobalConfig {
    public static boolean androidMode() { return U.appContext != null; }
    public static boolean javaMode() { return U.appContext == null; }
}
