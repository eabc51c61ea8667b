/*
 * A ViewGroup filled from a BaseAdapter that places children left to right and starts a new line
 * when the next child would pass the available width. setAdapter hooks an observer so each data
 * change reruns redraw, which reuses children by position and trims extras. onMeasure and onLayout
 * both walk the children with the same wrap rule: onMeasure turns it into a size, and onLayout
 * turns it into positions.
 */
package com.solravia.android.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** 子控件一行放不下时换行 */
public class FlowLayout extends ViewGroup {
    private BaseAdapter adapter;
    /**
     * Each notifyDataSetChanged on the registered adapter reruns redraw.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override public void onChanged() {
            redraw();
        }
    };

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering the old adapter stops its later changes from redrawing this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // Draws immediately, so children exist as soon as setAdapter returns.
        redraw();
    }

    private void redraw() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = getChildAt(i);
            // The child at the same index is offered for reuse. If the adapter returns a different
            // view, the old one is replaced at index i, so child positions stay aligned with item
            // positions.
            View view = adapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
        }
        // Drops children beyond the adapter's count. For example, 5 children and 3 items removes 2
        // starting at index 3, and equal counts remove none.
        removeViews(count, getChildCount() - count);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width means no wrapping; otherwise the usable width is the spec size
        // minus horizontal padding.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check lets a child wider than maxWidth sit on a line of its own instead of
            // leaving an empty line. For example, with maxWidth 100 and widths 60, 50 and 30: 60
            // fits, 60+50 wraps, then 50+30 = 80 stays, giving two lines.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            // width tracks the widest line, the content width before padding.
            width = Math.max(width, x);
        }
        // Height is the finished lines plus the last line's height, plus padding; resolveSize
        // reconciles both sizes with the parent's specs.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here the wrap limit comes from the assigned bounds rather than the measure spec, and x
        // starts at the left padding instead of 0.
        int maxX = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxX) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Children keep their measured size, and their tops align along each line.
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
