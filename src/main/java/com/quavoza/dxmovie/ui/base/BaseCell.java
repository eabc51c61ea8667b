/*
 * Abstract base for list item views; it only passes both constructors through to BaseView, which
 * inflates the @Layout and injects views.
 */
package com.quavoza.dxmovie.ui.base;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseCell extends BaseView {

    public BaseCell(Context context) {
        super(context);
    }

    public BaseCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
