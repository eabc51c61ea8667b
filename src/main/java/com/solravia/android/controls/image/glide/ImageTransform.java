/*
 * Adapts a CircleBitmapNode into a Glide bitmap transformation: Glide calls transform with each
 * decoded bitmap, and the node returns the result.
 */
package com.solravia.android.controls.image.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.solravia.android.controls.image.CircleBitmapNode;

import java.security.MessageDigest;

/** 用节点变换图片的Glide变换 */
public class ImageTransform extends BitmapTransformation {
    private CircleBitmapNode node;

    public ImageTransform(CircleBitmapNode node) {
        this.node = node;
    }

    /**
     * The pool and the target size go unused, so the output size comes from the node alone.
     */
    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return node.transform(toTransform);
    }

    /**
     * The cache key, equality and hash all come from the node's class alone, so Glide treats any
     * two transforms over the same node class as the same cached variant.
     */
    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(node.getClass().getName().getBytes());
    }

    @Override public boolean equals(Object o) {
        return o instanceof ImageTransform && ((ImageTransform) o).node.getClass() == node.getClass();
    }

    @Override public int hashCode() {
        return node.getClass().getName().hashCode();
    }
}
