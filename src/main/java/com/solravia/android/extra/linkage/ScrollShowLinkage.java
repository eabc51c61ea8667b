package com.solravia.android.extra.linkage;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

/** 列表滚动时，tracked被滚到top底部以上时显示shown，否则shown取hiddenVisibility */
public class ScrollShowLinkage {
    public ScrollShowLinkage(final ListView listView, final View top, final View tracked, final View shown, final int hiddenVisibility) {
        // checked before each frame: the list's OnScrollListener stays free for the page loader
        listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                int[] topLocation = new int[2], trackedLocation = new int[2];
                top.getLocationOnScreen(topLocation);
                tracked.getLocationOnScreen(trackedLocation);
                // the header (position 0) leaves the list once scrolled past
                boolean show = tracked.getVisibility() == View.VISIBLE && (listView.getFirstVisiblePosition() > 0
                        || trackedLocation[1] < topLocation[1] + top.getHeight());
                shown.setVisibility(show ? View.VISIBLE : hiddenVisibility);
                return true;
            }
        });
    }
}
