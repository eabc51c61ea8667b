/*
 * Returns the internal-storage folder for local entity caches and creates it if it is missing; it
 * needs U.appContext non-null.
 */
package com.solravia.android.extra.config;

import com.solravia.android.U;

import java.io.File;

public final class CacheConfig {
    public static File getLocalEntityCacheDir() {
        File dir = new File(U.appContext.getFilesDir(), "local_entity_cache");
        if (!dir.exists()) { dir.mkdirs(); }
        return dir;
    }
}
