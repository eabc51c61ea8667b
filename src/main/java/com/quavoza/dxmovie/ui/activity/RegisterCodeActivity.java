/*
 * Shows a second registration screen built from data the caller passes in. A CountryCode, a mobile
 * number and an invite code are copied into RegisterCodeVM, and then its load task renders a
 * RegisterCodeView into the content frame. A failed load can be retried through the reload
 * listener. The title reads "register", and the right text link opens LoginActivity.
 */
package com.quavoza.dxmovie.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.RegisterCodeVM;
import com.quavoza.dxmovie.ui.base.TitleContentActivity;
import com.quavoza.dxmovie.ui.view.RegisterCodeView;
import com.solravia.android.extra.mobile.CountryCode;
import com.solravia.android.task.task_extension.transponder.ContentDataLoader;
import com.solravia.android.task.task_extension.transponder.OnReloadListener;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.ui_inject.ViewClick;

public class RegisterCodeActivity extends TitleContentActivity {
    private RegisterCodeVM vm;
    private RegisterCodeView view;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initModel(savedInstanceState);
        initContent(savedInstanceState);
        initActivity(savedInstanceState);
    }

    /**
     * All three values are set on the view model before initContent calls loadDataOnExe, so the
     * task is built after they are in place. The cast expects a CountryCode under "countryCode".
     */
    private void initModel(Bundle savedInstanceState) {
        vm = new RegisterCodeVM();
        vm.countryCode = (CountryCode) ActivityUtils.getData().getSerializable("countryCode");
        vm.mobile = ActivityUtils.getData().getString("mobile");
        vm.inviteCode = ActivityUtils.getData().getString("inviteCode");
    }

    private void initContent(Bundle savedInstanceState) {
        TaskUtils.loadData(getContext(), vm.loadDataOnExe(), new ContentDataLoader(contentFL, vm, false) {
            @Override protected void onCreatView(ContentDataLoader loader, View createdView) {
                RegisterCodeActivity.this.view = (RegisterCodeView)createdView;
            }
        }.setOnReloadListener(new OnReloadListener() {
            @Override public void onReload() {
                initContent(savedInstanceState);
            }
        }));
    }

    private void initActivity(Bundle savedInstanceState) {
        // The title and right link match RegisterActivity, so both registration screens offer the
        // same way back to login.
        titleTV.setText("注册");
        right2TV.setVisibility(View.VISIBLE);
        right2TV.setText("登录");
    }

    @ViewClick(ids = {R.id.right2TV}) private void right2TV(View v) {
        ActivityUtils.startActivity(LoginActivity.class);
    }
}
