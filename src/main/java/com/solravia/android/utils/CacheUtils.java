/*
 * Caches one Serializable object per class in a static in-memory map and, in Android mode, also
 * serializes it to a file in the entity cache directory named after the class. Reads check memory
 * first and then load from disk, keeping what they load in memory. Every public method is
 * synchronized on the class, so memory and file updates never interleave. Outside Android mode the
 * cache is memory only.
 */
package com.solravia.android.utils;

import com.solravia.android.extra.config.CacheConfig;
import com.solravia.android.extra.config.GlobalConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class CacheUtils {
    /**
     * Keyed by the runtime class in cache() but by the requested class in getCache(), so an object
     * of class B cached through cache() is not found by getCache(A.class) even if B extends A.
     */
    private static final Map<Class<?>, Object> objectMap = new HashMap<Class<?>, Object>();

    /* 是否已经缓存 */
    public synchronized static <T extends Serializable> boolean isCached(Class<T> cls){
        // This can read the file from disk and, if it cannot be read, delete it as a side effect.
        return getCache(cls) != null;
    }

    /* 缓存一个对象 */
    public synchronized static void cache(Serializable object) {
        cacheImpl(object, false);
    }

    /**
     * On the first write failure the stale entry and file are removed and the write is retried
     * once, with haveTryed set to true; a second failure throws IllegalStateException.
     */
    private synchronized static void cacheImpl(Serializable object, boolean haveTryed) {
        // Memory is updated before the disk write, and on a failed first write deleteCache removes
        // this entry, which the retry then puts back.
        objectMap.put(object.getClass(), object);
        if (GlobalConfig.androidMode()) {
            File cacheFile = new File(CacheConfig.getLocalEntityCacheDir(), object.getClass().getName());
            ObjectOutputStream os = null;
            try {
                os = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(cacheFile)));
                os.writeObject(object);
                os.flush();
            } catch (Exception e) {
                if (haveTryed) { throw new IllegalStateException(e); }
                deleteCache(object.getClass());
                cacheImpl(object, true);
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) { }
                }
            }
        }
    }

    /* 取缓存对象 */
    public synchronized static <T extends Serializable> T getCache(Class<T> cls){
        T obj = null;
        // Memory wins, so a file changed on disk is not reread once the class is in the map.
        if (objectMap.containsKey(cls)) {
            obj = (T) objectMap.get(cls);
        } else if (GlobalConfig.androidMode()) {
            File cacheFile = new File(CacheConfig.getLocalEntityCacheDir(), cls.getName());
            ObjectInputStream input = null;
            try {
                input = new ObjectInputStream(new BufferedInputStream(new FileInputStream(cacheFile)));
                obj = (T) input.readObject();
                // Once loaded, later calls for this class are served from memory.
                objectMap.put(cls, obj);
            } catch (Exception e) {
                // Any read or deserialization failure, including a missing file, deletes the file
                // and leaves obj null, so the caller gets null.
                deleteCache(cls);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) { }
                }
            }
        }
        return obj;
    }

    /* 删除一个缓存对象 */
    public synchronized static void deleteCache(Class<?> cls){
        if(objectMap.containsKey(cls)){
            objectMap.remove(cls);
        }
        // The file is deleted even outside Android mode, where cache() never writes one.
        File clsFile = new File(CacheConfig.getLocalEntityCacheDir(), cls.getName());
        if (clsFile.exists()) { clsFile.delete(); }
    }

    /* 删除所有缓存对象 */
    public synchronized static void deleteAllCache(){
        objectMap.clear();
        // Only the in-memory map and files in the cache directory are cleared, with no check that
        // a file was written by this class.
        for (File file : CacheConfig.getLocalEntityCacheDir().listFiles()) {
            if (file.exists()) { file.delete(); }
        }
    }
}
