/*
 * Activity with a title bar and an empty content frame: its @Layout provides titleTV, two
 * right-side controls and contentFL, which subclasses fill after super.onCreate, and the back
 * control calls onBackPressed.
 */
package com.quavoza.dxmovie.ui.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;
import com.solravia.android.utils.ui_inject.ViewClick;

@Layout(id = R.layout.activity_title_content)
public class TitleContentActivity extends BaseActivity {
    @ViewById(id = R.id.titleTV) protected TextView titleTV;
    @ViewById(id = R.id.right2TV) protected TextView right2TV;
    @ViewById(id = R.id.right2IV) protected ImageView right2IV;
    @ViewById(id = R.id.contentFL) protected FrameLayout contentFL;

    /**
     * Going through onBackPressed lets a subclass override of back handle this control too.
     */
    @ViewClick(ids = {R.id.backTV}) private void backTV(View v) {
        onBackPressed();
    }
}
