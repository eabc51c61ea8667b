/*
 * Static entry points for image work that pass their arguments on to GlideUtils for loading and
 * cache control, to PhotoViewUtils for gallery dialogs, and to the Compressor library for
 * compression. Each File overload turns the file into its path and calls the matching String
 * overload of GlideUtils, so both forms behave the same. compressImage turns the checked
 * IOException into an unchecked exception.
 */
package com.solravia.android.utils;

import android.content.Context;
import android.widget.ImageView;

import com.solravia.android.U;
import com.solravia.android.controls.image.glide.GlideUtils;
import com.solravia.android.controls.image.glide.ImageTransform;
import com.solravia.android.controls.image.photo_view.PhotoViewUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ImageUtils {
    /** {@link GlideUtils#loadImage(String, ImageView)} */
    public static void loadImage(String imagePath, ImageView imageView) {
        GlideUtils.loadImage(imagePath, imageView);
    }
    /**
     * The file is converted with getPath(), so a null file throws NullPointerException before
     * GlideUtils is reached.
     */
    public static void loadImage(File imageFile, ImageView imageView) {
        GlideUtils.loadImage(imageFile.getPath(), imageView);
    }

    /** {@link GlideUtils#loadImage(String, int, ImageView)} */
    public static void loadImage(String imagePath, int defaultImageId, ImageView imageView) {
        GlideUtils.loadImage(imagePath, defaultImageId, imageView);
    }
    /**
     * Same as the String form with a default image id, using the file's path.
     */
    public static void loadImage(File imageFile, int defaultImageId, ImageView imageView){
        GlideUtils.loadImage(imageFile.getPath(), defaultImageId, imageView);
    }

    /** {@link GlideUtils#loadImage(String, ImageView, ImageTransform)} */
    public static void loadImage(String imagePath, ImageView imageView, ImageTransform imageTransform) {
        GlideUtils.loadImage(imagePath, imageView, imageTransform);
    }
    /**
     * Same as the String form with a transform, using the file's path.
     */
    public static void loadImage(File imageFile, ImageView imageView, ImageTransform imageTransform) {
        GlideUtils.loadImage(imageFile.getPath(), imageView, imageTransform);
    }

    /** {@link GlideUtils#loadImage(String, int, ImageView, ImageTransform)} */
    public static void loadImage(String imagePath, int defaultImageId, ImageView imageView, ImageTransform imageTransform) {
        GlideUtils.loadImage(imagePath, defaultImageId, imageView, imageTransform);
    }
    /**
     * Combines the default image id and the transform, using the file's path.
     */
    public static void loadImage(File imageFile, int defaultImageId, ImageView imageView, ImageTransform imageTransform) {
        GlideUtils.loadImage(imageFile.getPath(), defaultImageId, imageView, imageTransform);
    }

    /** {@link GlideUtils#clearImageDiskCache()} */
    public static void clearImageDiskCache() {
        GlideUtils.clearImageDiskCache();
    }

    /** {@link GlideUtils#clearImageMemoryCache()} */
    public static void clearImageMemoryCache() {
        GlideUtils.clearImageMemoryCache();
    }

    /** {@link GlideUtils#getCacheSize()} */
    public static long getCacheSize() {
        return GlideUtils.getCacheSize();
    }

    /** 显示图集 */
    public static void showDialog(List<String> imagePathList) { PhotoViewUtils.showDialog(imagePathList); }
    /**
     * Passes an explicit context on to PhotoViewUtils, unlike the overload above.
     */
    public static void showDialog(Context context, List<String> imagePathList) {
        PhotoViewUtils.showDialog(context, imagePathList);
    }

    /** 显示图集，显示点击的图片 */
    public static void showDialog(List<String> imagePathList, int showPosition) {
        // The position is passed on unchanged to choose which image appears first.
        PhotoViewUtils.showDialog(imagePathList, showPosition);
    }
    public static void showDialog(Context context, List<String> imageList, int showPosition) {
        PhotoViewUtils.showDialog(context, imageList, showPosition);
    }

    /** 封装Compressor压缩图片，统一异常处理,抛出IllegalStateException */
    public static File compressImage(File imageFile) {
        try {
            // Uses the application context held by U, so it does not depend on any Activity, and
            // returns the compressed file Compressor produces.
            return new Compressor(U.appContext).compressToFile(imageFile);
        } catch (IOException e) {
            // Only IOException is wrapped; other runtime exceptions from Compressor pass through
            // unchanged.
            throw new IllegalStateException("图片压缩失败", e);
        }
    }
}
