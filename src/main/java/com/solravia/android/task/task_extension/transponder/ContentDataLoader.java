/*
 * Fills a container with either a centered text tip or the model's view, replacing whatever was
 * shown. The view is built by reflection from the model's view class and bound to the model on
 * each success. A failure shows its message as a tappable tip that asks the reload listener to
 * retry.
 */
package com.solravia.android.task.task_extension.transponder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solravia.android.model.IView;
import com.solravia.android.model.IViewModel;

/** 在容器中显示加载状态，成功后显示模型的视图 */
public class ContentDataLoader extends Transponder {
    private ViewGroup container;
    private IViewModel model;
    private View view;
    private OnReloadListener onReloadListener;

    public ContentDataLoader(ViewGroup container, IViewModel model, boolean showFirst) {
        this.container = container;
        this.model = model;
        if (showFirst) {
            // With showFirst the unbound view is shown at once instead of a loading tip.
            show(view = createView());
        } else {
            showTip("正在加载...");
        }
    }

    public ContentDataLoader setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
        return this;
    }

    protected void onCreatView(ContentDataLoader loader, View createdView) { }

    @Override public void onSuccess(Object data) {
        // The view is created once and reused; each success binds it again and then calls the
        // onCreatView hook.
        if (view == null) { view = createView(); }
        ((IView) view).bind(model);
        show(view);
        onCreatView(this, view);
    }

    @Override public void onFail(Object data) {
        showTip(data).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (onReloadListener != null) { onReloadListener.onReload(); }
            }
        });
    }

    @Override public void onNetError(Object data) { onFail(data); }

    private View createView() {
        try {
            // The view class must extend View and have a public constructor taking a Context; any
            // reflection failure becomes an IllegalStateException.
            return (View) model.getViewClass().getConstructor(Context.class).newInstance(container.getContext());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TextView showTip(Object message) {
        TextView tipTV = new TextView(container.getContext());
        tipTV.setGravity(Gravity.CENTER);
        tipTV.setText(String.valueOf(message));
        show(tipTV);
        return tipTV;
    }

    private void show(View child) {
        container.removeAllViews();
        container.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
