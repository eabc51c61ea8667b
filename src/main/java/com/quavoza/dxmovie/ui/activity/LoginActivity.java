/*
 * Shows the password-login screen: a LoginVM supplies a load task, and a ContentDataLoader renders
 * the result into the inherited content frame as a LoginView. onCreate creates the view model,
 * starts the load, then sets up the title bar, so the view model exists before initContent reads
 * its task. The title bar's right text link opens the register screen.
 */
package com.quavoza.dxmovie.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.LoginVM;
import com.quavoza.dxmovie.ui.base.TitleContentActivity;
import com.quavoza.dxmovie.ui.globle_event.OnLoginActionEvent;
import com.quavoza.dxmovie.ui.view.LoginView;
import com.solravia.android.task.task_extension.transponder.ContentDataLoader;
import com.solravia.android.task.task_extension.transponder.OnReloadListener;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.BusUtils;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.ui_inject.ViewClick;

public class LoginActivity extends TitleContentActivity {
    /**
     * Set only when the loader creates the content view, so it is null until then.
     */
    private LoginView view;
    private LoginVM vm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initModel(savedInstanceState);
        initContent(savedInstanceState);
        initActivity(savedInstanceState);
    }

    private void initModel(Bundle savedInstanceState) {
        vm = new LoginVM();
    }

    private void initContent(Bundle savedInstanceState) {
        // A failed load can be retried because the reload listener calls initContent again with
        // the same bundle, which starts a new task and a new loader.
        TaskUtils.loadData(getContext(), vm.loadDataOnExe(), new ContentDataLoader(contentFL, vm, false) {
            @Override protected void onCreatView(ContentDataLoader loader, View createdView) {
                LoginActivity.this.view = (LoginView)createdView;
            }
        }.setOnReloadListener(new OnReloadListener() {
            @Override public void onReload() {
                initContent(savedInstanceState);
            }
        }));
    }

    private void initActivity(Bundle savedInstanceState) {
        // The title reads "password login", and right2TV is made visible with the label "register"
        // for the click handler below.
        titleTV.setText("密码登录");
        right2TV.setVisibility(View.VISIBLE);
        right2TV.setText("注册");
    }

    @ViewClick(ids = {R.id.right2TV}) private void right2TV(View v) {
        ActivityUtils.startActivity(RegisterActivity.class);
    }

    /**
     * The default back handling runs first, then OnLoginActionEvent with STATUS_LOGIN_CANCEL is posted. Bus
     * subscribers are told about every back-press exit from this screen, not only a finished
     * login.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        BusUtils.post(new OnLoginActionEvent(OnLoginActionEvent.STATUS_LOGIN_CANCEL));
    }
}
