/*
 * Login form view in which a linkage keeps the login button enabled only while both the mobile and
 * password fields are filled, and clear and show-password icons are tied to those fields. bind
 * stores the LoginVM and shows its country. Tapping the country code opens CountryCodeActivity,
 * and the reply comes back through the bus as an OnReceiveDataEvent tagged with CODE_PICK_COUNTRY.
 * Tapping login checks the fields, runs vm.loginOnExe as a task, and on success returns to or
 * opens MainActivity. bind must run before any handler, since each of them reads vm.
 */
package com.quavoza.dxmovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.LoginVM;
import com.quavoza.dxmovie.ui.activity.CountryCodeActivity;
import com.quavoza.dxmovie.ui.activity.MainActivity;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.extra.linkage.EditTextClearLinkage;
import com.solravia.android.extra.linkage.MultiEditTextNotEmptyLinkage;
import com.solravia.android.extra.linkage.PasswordShowHideLinkage;
import com.solravia.android.extra.mobile.CountryCode;
import com.solravia.android.model.IViewModel;
import com.solravia.android.task.task_extension.transponder.DialogProcesser;
import com.solravia.android.ulfybus.Subscribe;
import com.solravia.android.ulfybus.event.OnReceiveDataEvent;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.UiUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;
import com.solravia.android.utils.ui_inject.ViewClick;

@Layout(id = R.layout.view_login)
public class LoginView extends BaseView {
    private LoginVM vm;

    @ViewById(id = R.id.clearMobileIV)              private ImageView clearMobileIV;
    @ViewById(id = R.id.clearPasswdIV)              private ImageView clearPasswdIV;
    @ViewById(id = R.id.countryCodeTV)              private TextView countryCodeTV;
    @ViewById(id = R.id.countryNameTV)              private TextView countryNameTV;
    @ViewById(id = R.id.forgetTV)                   private TextView forgetTV;
    @ViewById(id = R.id.loginTV)                    private TextView loginTV;
    @ViewById(id = R.id.mobileET)                   private EditText mobileET;
    @ViewById(id = R.id.passwdET)                   private EditText passwdET;
    @ViewById(id = R.id.passwdIV)                   private ImageView passwdIV;

    /**
     * Request code passed to the country picker and matched in OnReceiveDataEvent to recognise its
     * reply.
     */
    public static final int CODE_PICK_COUNTRY         = 100;

    public LoginView(Context context) {
        super(context);
        init(context, null);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // This runs after super returns, so the injected fields must already be set here; none of
        // the linkage objects is kept in a field.
        new MultiEditTextNotEmptyLinkage(new MultiEditTextNotEmptyLinkage.OnEditChangeListener() {
            @Override
            public void onAllEditChange(boolean isAllNotEmpty) {
                loginTV.setEnabled(isAllNotEmpty);
            }
        }, mobileET, passwdET);
        new EditTextClearLinkage(mobileET, clearMobileIV);
        new EditTextClearLinkage(passwdET, clearPasswdIV);
        new PasswordShowHideLinkage(R.drawable.eye, R.drawable.eye, passwdET, passwdIV);
    }

    @Override
    public void bind(IViewModel model) {
        // A model of any other type throws ClassCastException here.
        this.vm = (LoginVM) model;
        updateCountryCodeUI();
    }

    private void updateCountryCodeUI() {
        countryNameTV.setText(vm.countryCode.countryName);
        countryCodeTV.setText(vm.countryCode.countryCode);
    }

    @ViewClick(ids = { R.id.countryCodeTV })
    private void countryCodeTV(View v) {
        ActivityUtils.startActivity(CountryCodeActivity.class, CODE_PICK_COUNTRY, null);
    }

    @Subscribe
    public void OnReceiveDataEvent(OnReceiveDataEvent event) {
        // Replies that carry other request codes are ignored.
        if (event.requestCode == CODE_PICK_COUNTRY) {
            // The picked CountryCode is read from the key "countryCode" and replaces the VM's
            // value before both labels are redrawn.
            vm.countryCode = (CountryCode) event.data.getSerializable("countryCode");
            updateCountryCodeUI();
        }
    }

    @ViewClick(ids = { R.id.loginTV })
    private void loginTV(View v) {
        // These checks repeat the button-enable rule; when both fields are empty, only the missing
        // mobile number is reported.
        if (UiUtils.isEmpty(mobileET)) {
            UiUtils.show("请输入手机号");
        } else if (UiUtils.isEmpty(passwdET)) {
            UiUtils.show("请输入密码");
        } else {
            TaskUtils.loadData(getContext(), vm.loginOnExe(UiUtils.toString(mobileET), UiUtils.toString(passwdET)), new DialogProcesser(getContext()) {
                public void onSuccess(Object tipData) {
                    UiUtils.show("登录成功");
                    // If a MainActivity already exists, closing the top activity goes back instead
                    // of opening a second one; otherwise, for example when login is the first
                    // screen, MainActivity is started.
                    if (ActivityUtils.exsitActivity(MainActivity.class)) {
                        ActivityUtils.closeTopActivity();
                    } else {
                        ActivityUtils.startActivity(MainActivity.class);
                    }
                }
            });
        }
    }

}
