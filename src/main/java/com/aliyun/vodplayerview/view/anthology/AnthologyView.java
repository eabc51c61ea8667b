/*
 * A collapsible panel that shows a grid of text labels (the view's own comment calls them
 * episodes) and reports which one the user picks. Construction inflates the layout, wires the grid
 * to an inner adapter and starts hidden. show() and hide() switch the inner container's
 * visibility, and isShow() reads it back. The adapter reads the list stored by setAnthology on
 * every call. Tapping a cell hides the panel and passes the cell's position to the registered
 * listener.
 */
package com.aliyun.vodplayerview.view.anthology;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.R;

import java.util.List;

/**
 * 选集
 */

public class AnthologyView extends LinearLayout {

    private static final String TAG = AnthologyView.class.getSimpleName();
    private LinearLayout anthologyLL;
    private List<String> mAnthology;
    private GridView mAnthologyGrid;
    /**
     * Field initializers run before the constructor body, so the adapter already exists when
     * init() attaches it to the grid.
     */
    private MyAdapter adapter = new MyAdapter();
    private OnAnthologyviewClickListener onAnthoViewClick;

    public AnthologyView(Context context) {
        super(context);
        init();
    }

    public AnthologyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnthologyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // findAllViews needs in order to find them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_dialog_anthology, this, true);
        findAllViews();
        setViewListener();
        updateAllViews();
        mAnthologyGrid.setAdapter(adapter);
        // The position passed on is the cell's index in the list given to setAnthology, so the
        // listener can map it straight back to that list.
        mAnthologyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hide();
                if (onAnthoViewClick != null) {
                    onAnthoViewClick.onAnthologyChange(position);
                }

            }
        });
        //默认隐藏
        hide();
    }

    private void findAllViews() {
        anthologyLL = findViewById(R.id.alivc_camera_anthology_ll);
        mAnthologyGrid = findViewById(R.id.alivc_anthology);
    }

    private void setViewListener() {

    }

    private void updateAllViews() {

    }

    public void show() {
        anthologyLL.setVisibility(VISIBLE);
    }

    public boolean isShow() {
        return anthologyLL.getVisibility() == VISIBLE;
    }

    /**
     * While the panel is visible, any touch that reaches this view closes it and is consumed by
     * returning true. Otherwise the default handling applies.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShow()) {
            hide();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void hide() {
        // Only a currently VISIBLE container is switched to GONE. An INVISIBLE one is left as it
        // is.
        if (anthologyLL != null && anthologyLL.getVisibility() == VISIBLE) {
            anthologyLL.setVisibility(GONE);
        }
    }

    /**
     * The list is kept by reference, not copied. A null list leaves the grid empty, because
     * getCount then returns zero.
     */
    public void setAnthology(List<String> anthology) {
        this.mAnthology= anthology;
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnOnAnthologyviewClickListener(OnAnthologyviewClickListener listener){
        this.onAnthoViewClick = listener;
    }


    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A count of zero before any list is set keeps the grid from calling getItem or
            // getView.
            return mAnthology == null ? 0 : mAnthology.size();
        }

        @Override
        public Object getItem(int position) {
            return mAnthology.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // A recycled cell already carries its ViewHolder in its tag, so only new cells are
            // inflated and searched by id.
            if(null == convertView){
                view = LayoutInflater.from(getContext()).inflate(R.layout.alivc_anthology_item,null);
                holder = new ViewHolder();
                holder.anthologyItem = view.findViewById(R.id.tv_anthology_num);
                view.setTag(holder);
            }else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.anthologyItem.setText(mAnthology.get(position));
            return view;
        }

        class ViewHolder{
            TextView anthologyItem;
        }
    }


    /**
     * The callback receives only the tapped position, after the panel has already been hidden.
     */
    public interface OnAnthologyviewClickListener{
        void onAnthologyChange(int position);
    }
}
