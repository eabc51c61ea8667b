/*
 * A FrameLayout subclass that only forwards its two constructors and adds no behaviour of its own.
 */
package com.solravia.android.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShapeLayout extends FrameLayout {
    public ShapeLayout(Context context) {
        super(context);
    }

    public ShapeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
