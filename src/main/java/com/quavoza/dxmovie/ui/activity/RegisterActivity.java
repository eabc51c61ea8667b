/*
 * Shows the registration screen. RegisterVM's load task fills the content frame with a
 * RegisterView through a ContentDataLoader, and a failed load can be retried because the reload
 * listener re-runs initContent. onCreate creates the view model before initContent reads its task.
 * The title reads "register", and the right text link opens LoginActivity, the reverse of the link
 * on the login screen.
 */
package com.quavoza.dxmovie.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.RegisterVM;
import com.quavoza.dxmovie.ui.base.TitleContentActivity;
import com.quavoza.dxmovie.ui.view.RegisterView;
import com.solravia.android.task.task_extension.transponder.ContentDataLoader;
import com.solravia.android.task.task_extension.transponder.OnReloadListener;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.ui_inject.ViewClick;

public class RegisterActivity extends TitleContentActivity {
    private RegisterVM vm;
    /**
     * Assigned only when the loader creates the content view.
     */
    private RegisterView view;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initModel(savedInstanceState);
        initContent(savedInstanceState);
        initActivity(savedInstanceState);
    }

    private void initModel(Bundle savedInstanceState) {
        vm = new RegisterVM();
    }

    private void initContent(Bundle savedInstanceState) {
        TaskUtils.loadData(getContext(), vm.loadDataOnExe(), new ContentDataLoader(contentFL, vm, false) {
            @Override protected void onCreatView(ContentDataLoader loader, View createdView) {
                RegisterActivity.this.view = (RegisterView)createdView;
            }
        }.setOnReloadListener(new OnReloadListener() {
            @Override public void onReload() {
                initContent(savedInstanceState);
            }
        }));
    }

    private void initActivity(Bundle savedInstanceState) {
        titleTV.setText("注册");
        right2TV.setVisibility(View.VISIBLE);
        right2TV.setText("登录");
    }

    @ViewClick(ids = {R.id.right2TV}) private void right2TV(View v) {
        ActivityUtils.startActivity(LoginActivity.class);
    }
}
