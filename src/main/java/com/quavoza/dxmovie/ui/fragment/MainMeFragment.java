/*
 * Fragment for the "me" tab: once its view exists it creates a MeVM and has TaskUtils run the view
 * model's load task, with ContentDataLoader showing the result in contentFL. A reload runs the
 * same load again with a new loader.
 */
package com.quavoza.dxmovie.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.MeVM;
import com.quavoza.dxmovie.ui.base.BaseFragment;
import com.solravia.android.task.task_extension.transponder.ContentDataLoader;
import com.solravia.android.task.task_extension.transponder.OnReloadListener;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;

@Layout(id = R.layout.fragment_content)
public class MainMeFragment extends BaseFragment {
    @ViewById(id = R.id.contentFL) private FrameLayout contentFL;
    private MeVM vm;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onViewCreated comes after BaseFragment.onCreateView has injected contentFL, which
        // initContent needs.
        initModel(savedInstanceState);
        initContent(savedInstanceState);
    }

    private void initModel(Bundle savedInstanceState) {
        // A new MeVM is made each time the view is created, so its state is rebuilt with the view.
        vm = new MeVM();
    }

    private void initContent(final Bundle savedInstanceState) {
        TaskUtils.loadData(getContext(), vm.loadDataOnExe(), new ContentDataLoader(contentFL, vm, false).setOnReloadListener(new OnReloadListener() {
            @Override public void onReload() {
                initContent(savedInstanceState);
            }
        }));
    }
}
