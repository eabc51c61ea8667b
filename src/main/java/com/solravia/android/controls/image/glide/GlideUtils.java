/*
 * Static helpers that load an image path into an ImageView through Glide, optionally with a
 * placeholder or a node transform, and that clear or measure Glide's caches. Every public load
 * overload builds its RequestOptions and passes them to the one private loader bound to
 * U.appContext, so U.appContext must be non-null before any call.
 */
package com.solravia.android.controls.image.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solravia.android.U;
import com.solravia.android.task.TaskExecutor;

import java.io.File;

public final class GlideUtils {
    public static void loadImage(String imagePath, ImageView imageView) {
        loadImage(imagePath, imageView, new RequestOptions());
    }

    public static void loadImage(String imagePath, int placeholderId, ImageView imageView) {
        loadImage(imagePath, imageView, RequestOptions.placeholderOf(placeholderId));
    }

    public static void loadImage(String imagePath, ImageView imageView, ImageTransform imageTransform) {
        loadImage(imagePath, imageView, RequestOptions.bitmapTransform(imageTransform));
    }

    public static void loadImage(String imagePath, int placeholderId, ImageView imageView, ImageTransform imageTransform) {
        loadImage(imagePath, imageView, RequestOptions.bitmapTransform(imageTransform).placeholder(placeholderId));
    }

    // the app context keeps loads valid after the view's activity is gone
    private static void loadImage(String imagePath, ImageView imageView, RequestOptions options) {
        Glide.with(U.appContext).load(imagePath).apply(options).into(imageView);
    }

    /**
     * The disk clear is posted to the shared task pool because Glide expects disk clearing off the
     * main thread, so this returns before the files are gone.
     */
    public static void clearImageDiskCache() {
        TaskExecutor.defaultExecutor().post(new Runnable() {
            @Override public void run() {
                Glide.get(U.appContext).clearDiskCache();
            }
        });
    }

    public static void clearImageMemoryCache() {
        Glide.get(U.appContext).clearMemory();
    }

    /** Glide磁盘缓存目录的字节数 */
    public static long getCacheSize() {
        return size(Glide.getPhotoCacheDir(U.appContext));
    }

    /**
     * Sums file lengths recursively, and a directory adds nothing for itself. A plain file, or a
     * directory that cannot be listed, counts as its own length, so a folder with files of 100 and
     * 50 bytes gives 150.
     */
    private static long size(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += size(f);
        }
        return size;
    }
}
