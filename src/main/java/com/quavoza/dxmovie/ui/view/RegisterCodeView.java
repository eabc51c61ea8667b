/*
 * Second registration screen. It shows the view model's country code and mobile in a header, lets
 * the user resend the code, and submits the code with a password. bind must run first, because
 * both click handlers read the view model's mobile and tasks. Resending reuses the view model's
 * send-code task and shows the returned tip data. Registering checks that both fields are
 * non-empty, then on success shows a confirmation and opens the login screen.
 */
package com.quavoza.dxmovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.RegisterCodeVM;
import com.quavoza.dxmovie.ui.activity.LoginActivity;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.model.IViewModel;
import com.solravia.android.task.task_extension.transponder.DialogProcesser;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.UiUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;
import com.solravia.android.utils.ui_inject.ViewClick;

@Layout(id = R.layout.view_register_code)
public class RegisterCodeView extends BaseView {
    private RegisterCodeVM vm;

    @ViewById(id = R.id.mobileTV)                   private TextView mobileTV;
    @ViewById(id = R.id.codeET)                     private EditText codeET;
    @ViewById(id = R.id.passwdET)                   private EditText passwdET;

    public RegisterCodeView(Context context) {
        super(context);
        init(context, null);
    }

    public RegisterCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Nothing to set up beyond injection; all state arrives through bind.
     */
    private void init(Context context, AttributeSet attrs) {

    }

    @Override
    public void bind(IViewModel model) {
        this.vm = (RegisterCodeVM) model;
        // The country code and mobile follow the fixed prompt text, separated by a single space.
        mobileTV.setText(String.format("验证码已发送至 %s %s", vm.countryCode.countryCode, vm.mobile));
    }

    @ViewClick(ids = { R.id.resendTV })
    private void resendTV(View v) {
        // Resends to vm.mobile as set before bind, not to anything typed on this screen; the
        // task's tip data is shown as it comes.
        TaskUtils.loadData(getContext(), vm.sendCodeOnExe(vm.mobile), new DialogProcesser(getContext()) {
            public void onSuccess(Object tipData) {
                UiUtils.show(tipData);
            }
        });
    }

    @ViewClick(ids = { R.id.registerTV })
    private void registerTV(View v) {
        // The code is checked before the password, so with both empty only the code prompt
        // appears, and nothing is sent until both are filled.
        if (UiUtils.isEmpty(codeET)) {
            UiUtils.show("请输入验证码");
        } else if (UiUtils.isEmpty(passwdET)) {
            UiUtils.show("请输入密码");
        } else {
            // Both values are read at click time and passed to the view model's register task,
            // which runs behind a dialog.
            TaskUtils.loadData(getContext(), vm.registerOnExe(UiUtils.toString(codeET), UiUtils.toString(passwdET)), new DialogProcesser(getContext()) {
                public void onSuccess(Object tipData) {
                    UiUtils.show("注册成功");
                    ActivityUtils.startActivity(LoginActivity.class);
                }
            });
        }
    }

}
