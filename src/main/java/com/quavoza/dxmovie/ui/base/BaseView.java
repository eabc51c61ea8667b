/*
 * Base FrameLayout for screens and cells: the constructor inflates the class's @Layout into the
 * view itself and injects annotated fields, and the view is registered with BusUtils only while
 * attached to a window.
 */
package com.quavoza.dxmovie.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solravia.android.model.IView;
import com.solravia.android.utils.BusUtils;
import com.solravia.android.utils.ui_inject.InjectUtils;

public abstract class BaseView extends FrameLayout implements IView {

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layoutId = InjectUtils.getLayoutId(getClass());
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this);
        }
        // Injection runs inside this constructor, before subclass field initializers; a subclass
        // @ViewById field given an initializer would be reset after injection.
        InjectUtils.inject(this, this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
    }

    @Override protected void onDetachedFromWindow() {
        // Each attach registers and each detach unregisters, so a view is on the bus only while on
        // screen.
        BusUtils.unregister(this);
        super.onDetachedFromWindow();
    }
}
