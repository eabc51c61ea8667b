/*
 * Draws adapter items as direct children of a LinearLayout and reports clicks with the index, item
 * and id. setAdapter registers an observer so each data change reruns redraw. redraw reuses
 * children by index, rewires every child's click handler, and trims extras.
 */
package com.solravia.android.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/** 不滚动的列表，按适配器的数据绘制子控件 */
public class ListViewLayout extends LinearLayout {
    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private DataSetObserver observer = new DataSetObserver() {
        @Override public void onChanged() {
            redraw();
        }
    };

    public ListViewLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // vertical unless the layout sets an orientation
        if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        redraw();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // The listener is read at click time, so it can be set before or after setAdapter, but it
        // must be set before any child is clicked.
        this.onItemClickListener = onItemClickListener;
    }

    private void redraw() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = getChildAt(i);
            View view = adapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            // The index is captured per child, while the item and id are read from the adapter
            // when the click happens, so they reflect the data at that moment.
            final int index = i;
            // Every redraw replaces each child's listener, so a reused view never keeps a stale
            // index.
            view.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    onItemClickListener.onItemClick(ListViewLayout.this, v, index, adapter.getItem(index), adapter.getItemId(index));
                }
            });
        }
        // Removes children beyond count; for example, 4 children and 2 items removes 2.
        removeViews(count, getChildCount() - count);
    }

    public interface OnItemClickListener {
        void onItemClick(ListViewLayout listViewLayout, View view, int index, Object item, long itemId);
    }
}
