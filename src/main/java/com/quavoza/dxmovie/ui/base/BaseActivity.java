/*
 * Base activity that, when a subclass has a @Layout id, sets that layout as content and injects
 * annotated views found under the window's decor view.
 */
package com.quavoza.dxmovie.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solravia.android.utils.ui_inject.InjectUtils;

public class BaseActivity extends AppCompatActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = InjectUtils.getLayoutId(getClass());
        // When getLayoutId returns 0 nothing is set or injected, leaving the content to the
        // subclass.
        if (layoutId != 0) {
            setContentView(layoutId);
            InjectUtils.inject(this, getWindow().getDecorView());
        }
    }

    public Context getContext() {
        return this;
    }
}
