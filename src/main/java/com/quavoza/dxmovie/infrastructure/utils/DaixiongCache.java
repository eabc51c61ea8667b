/*
 * Keeps a device id that is generated once and then persisted through CacheUtils, so later calls
 * reuse the same id.
 */
package com.quavoza.dxmovie.infrastructure.utils;

import com.solravia.android.utils.CacheUtils;
import com.solravia.android.utils.StringUtils;

import java.io.Serializable;
import java.util.UUID;

/**
 * 该类用于存储需要缓存的数据
 */
public class DaixiongCache implements Serializable {
    private static final long serialVersionUID = -3831059372001324697L;
    /** 设备id */
    public String deviceId;

    /**
     * 初始化设备id
     */
    public static void initDeviceIdIfNeed() {
        // Reuses the cached instance when there is one, so an existing id survives; only an empty
        // id is replaced, with the MD5 of a random UUID.
        final DaixiongCache cache;
        if (CacheUtils.isCached(DaixiongCache.class)) {
            cache = CacheUtils.getCache(DaixiongCache.class);
        } else {
            cache = new DaixiongCache();
        }
        if (StringUtils.isEmpty(cache.deviceId)) {
            cache.deviceId = StringUtils.encodeToMD5(UUID.randomUUID().toString());
        }
        // Writes back even when nothing changed, which keeps the entry in place.
        CacheUtils.cache(cache);
    }
}
