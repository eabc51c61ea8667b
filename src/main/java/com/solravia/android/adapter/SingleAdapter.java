/*
 * A BaseAdapter whose item views are chosen by the items. getView builds or reuses a view of the
 * model's class and binds the model to it. The list passed in is held as is, so changes to it show
 * after notifyDataSetChanged.
 */
package com.solravia.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solravia.android.model.IView;
import com.solravia.android.model.IViewModel;

import java.util.ArrayList;
import java.util.List;

/** 每项的视图由模型的getViewClass()创建并绑定 */
public class SingleAdapter<M extends IViewModel> extends BaseAdapter {
    /**
     * Starts as an empty list so getCount is 0 before any data is set.
     */
    private List<M> dataList = new ArrayList<>();

    public SingleAdapter() { }

    public SingleAdapter(List<M> dataList) { this.dataList = dataList; }

    public void setData(List<M> dataList) { this.dataList = dataList; }

    @Override public int getCount() { return dataList.size(); }

    @Override public Object getItem(int position) { return dataList.get(position); }

    /**
     * The id is just the position, so an item's id changes when items move.
     */
    @Override public long getItemId(int position) { return position; }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        M model = dataList.get(position);
        // A recycled view is reused only if its class equals the model's view class exactly; any
        // other class gets a new view.
        if (convertView == null || convertView.getClass() != model.getViewClass()) {
            try {
                // The view class needs a public constructor taking a single Context. If it is
                // missing, or the constructor fails, the error is rethrown as
                // IllegalStateException.
                convertView = (View) model.getViewClass().getConstructor(Context.class).newInstance(parent.getContext());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        ((IView) convertView).bind(model);
        return convertView;
    }
}
