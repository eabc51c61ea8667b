/*
 * Shows a list of image paths as a full-screen black pager inside a dialog, with one Glide-loaded
 * ImageView per page. The three short overloads fill in the top activity from ActivityUtils and a
 * start index of 0. They all reach the four-argument method.
 */
package com.solravia.android.controls.image.photo_view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solravia.android.controls.dialog.NormalDialog;
import com.solravia.android.controls.image.glide.GlideUtils;
import com.solravia.android.utils.ActivityUtils;

import java.util.List;

/** 全屏翻看图集 */
public final class PhotoViewUtils {
    public static void showDialog(List<String> imagePathList) {
        showDialog(ActivityUtils.getTopActivity(), imagePathList, 0);
    }

    public static void showDialog(Context context, List<String> imagePathList) {
        showDialog(context, imagePathList, 0);
    }

    public static void showDialog(List<String> imagePathList, int showPosition) {
        showDialog(ActivityUtils.getTopActivity(), imagePathList, showPosition);
    }

    public static void showDialog(Context context, final List<String> imagePathList, int showPosition) {
        ViewPager viewPager = new ViewPager(context);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override public int getCount() {
                return imagePathList.size();
            }

            // Each page's key object is the ImageView itself, returned from instantiateItem, so
            // identity matches a view to its page.
            @Override public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Pages are built when the pager asks for them and are removed again in destroyItem.
            // Each revisit therefore creates a new ImageView and calls GlideUtils again.
            @Override public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                GlideUtils.loadImage(imagePathList.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The start page is set before the dialog shows, so it opens on that image directly.
        // Touching outside the pager also closes the dialog.
        viewPager.setCurrentItem(showPosition);
        // no close control: Back closes the gallery
        new NormalDialog.Builder(context, viewPager).setFullDialog(true).setTouchOutsideDismiss(true).setCancelable(true).build().show();
    }
}
