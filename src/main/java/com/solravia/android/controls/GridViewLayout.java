/*
 * A vertical LinearLayout that rebuilds itself from a BaseAdapter as rows of horizontal
 * LinearLayouts. Each row holds columnCount cells of equal weight. Each data change reruns redraw
 * through the observer. redraw tears down all rows, offers the old cells back to the adapter by
 * index, and pads the last row with empty spacers.
 */
package com.solravia.android.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** 不滚动的表格：每行columnCount个等宽的格子 */
public class GridViewLayout extends LinearLayout {
    private BaseAdapter adapter;
    /**
     * Must be at least 1, because redraw divides by it with the % operator.
     */
    private int columnCount = 1;
    private DataSetObserver observer = new DataSetObserver() {
        @Override public void onChanged() {
            redraw();
        }
    };

    public GridViewLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GridViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        redraw();
    }

    public void setColumnCount(int columnCount) {
        // Does not redraw, so set it before setAdapter or before the next data change.
        this.columnCount = columnCount;
    }

    private void redraw() {
        // old cells are handed back to the adapter for reuse
        List<View> oldViews = new ArrayList<>();
        for (int r = 0; r < getChildCount(); r++) {
            ViewGroup row = (ViewGroup) getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                oldViews.add(row.getChildAt(c));
            }
            // Cells are detached from their old rows here, because addView throws for a view that
            // still has a parent.
            row.removeAllViews();
        }
        removeAllViews();
        LinearLayout row = null;
        int i = 0;
        for (; i < adapter.getCount(); i++) {
            if (i % columnCount == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Reuse is by index across the whole grid: with 3 columns, item 4 gets old cell 4
            // whichever row it sat in. Width 0 with weight 1 gives each cell an equal share of the
            // row.
            row.addView(adapter.getView(i, i < oldViews.size() ? oldViews.get(i) : null, row), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Pads the last row to columnCount cells. For example, 7 items in 3 columns leaves i = 7
        // and adds 2 spacers, so that row's cells keep the same width as those above. With 0 items
        // the loop adds nothing.
        for (; i % columnCount != 0; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }
}
