/*
 * Renders one category on the home page: a link labelled with the category name and a list of
 * subjects, both taken from the ShouyePageVM given to bind. Tapping the link opens the category
 * screen, passing the view model's category under the key movieCategory. bind creates a fresh
 * adapter each time, so rebinding replaces the list contents.
 */
package com.quavoza.dxmovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.ShouyePageVM;
import com.quavoza.dxmovie.ui.activity.MovieCategoryActivity;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.adapter.SingleAdapter;
import com.solravia.android.controls.ListView;
import com.solravia.android.model.IViewModel;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;
import com.solravia.android.utils.ui_inject.ViewClick;

@Layout(id = R.layout.view_shouye_page)
public class ShouyePageView extends BaseView {
    private ShouyePageVM vm;

    @ViewById(id = R.id.categoryTV)                 private TextView categoryTV;
    @ViewById(id = R.id.subjectLV)                  private ListView subjectLV;

    public ShouyePageView(Context context) {
        super(context);
        init(context, null);
    }

    public ShouyePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    @Override
    public void bind(IViewModel model) {
        vm = (ShouyePageVM) model;
        // The name is inserted into a fixed label, so a null name prints as the text null.
        categoryTV.setText(String.format("全部%s >", vm.movieCategory.name));
        // A new adapter is built on every bind, wrapping the view model's own subject list.
        subjectLV.setAdapter(new SingleAdapter(vm.subjectCMList));
    }

    @ViewClick(ids = {R.id.categoryTV})
    private void categoryTV(View v) {
        // vm is assigned in bind, so this click needs a prior bind.
        ActivityUtils.startActivity(MovieCategoryActivity.class, "movieCategory", vm.movieCategory);
    }
}
