/*
 * Home screen with a row of categories above a page area. Selecting a category highlights its
 * entry in the row and loads a new ShouyePageVM for it, whose result is handled by a
 * ContentDataLoader given pageFL. bind installs the categories and immediately selects the first
 * one when the list is non-empty, so the first category's page loads without a click.
 */
package com.quavoza.dxmovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.cm.ShouyeTopCM;
import com.quavoza.dxmovie.application.vm.ShouyePageVM;
import com.quavoza.dxmovie.application.vm.ShouyeVM;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.adapter.SingleAdapter;
import com.solravia.android.controls.ListViewLayout;
import com.solravia.android.model.IViewModel;
import com.solravia.android.task.task_extension.transponder.ContentDataLoader;
import com.solravia.android.utils.StatusBarUtils;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;

@Layout(id = R.layout.view_shouye)
public class ShouyeView extends BaseView {
    private ShouyeVM vm;
    /**
     * The currently highlighted entry; select clears the previous one first, so only one entry is
     * selected at a time.
     */
    private View selectedView;

    @ViewById(id = R.id.categoryLVL)                private ListViewLayout categoryLVL;
    @ViewById(id = R.id.pageFL)                     private FrameLayout pageFL;

    public ShouyeView(Context context) {
        super(context);
        init(context, null);
    }

    public ShouyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        StatusBarUtils.offsetForStatusBar(getContext(), categoryLVL);
        categoryLVL.setOnItemClickListener(new ListViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ListViewLayout listViewLayout, View view, int index, Object item, long itemId) {
                select(view, (ShouyeTopCM) item);
            }
        });
    }

    @Override
    public void bind(IViewModel model) {
        vm = (ShouyeVM) model;
        // ListViewLayout.setAdapter redraws synchronously, so getChildAt(0) below is already the
        // first category's view; with an empty list nothing is selected and pageFL is not loaded.
        categoryLVL.setAdapter(new SingleAdapter(vm.movieCategoryCMList));
        if (vm.movieCategoryCMList.size() > 0) {
            select(categoryLVL.getChildAt(0), (ShouyeTopCM) vm.movieCategoryCMList.get(0));
        }
    }

    private void select(View view, ShouyeTopCM cm) {
        // Null only before the first selection.
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = view;
        view.setSelected(true);
        // A new page view model is made on every selection, even when the same category is tapped
        // again, so every tap reloads its page.
        ShouyePageVM pageVM = new ShouyePageVM(cm.movieCategory);
        TaskUtils.loadData(getContext(), pageVM.loadDataOnExe(), new ContentDataLoader(pageFL, pageVM, false));
    }
}
