/*
 * First registration screen: pick a country code, enter a mobile and an invite code, then request
 * a verification code. The country picker is opened with a request code, and its result comes back
 * as an OnReceiveDataEvent that this view matches on that code before updating the view model and
 * label. Once sending the code succeeds, the country code, mobile and invite code are bundled and
 * passed to the code-entry screen. bind must run before the picker result or the next button is
 * handled, because both use vm.
 */
package com.quavoza.dxmovie.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.RegisterVM;
import com.quavoza.dxmovie.ui.activity.CountryCodeActivity;
import com.quavoza.dxmovie.ui.activity.RegisterCodeActivity;
import com.quavoza.dxmovie.ui.base.BaseView;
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

@Layout(id = R.layout.view_register)
public class RegisterView extends BaseView {
    private RegisterVM vm;

    @ViewById(id = R.id.countryCodeTV)              private TextView countryCodeTV;
    @ViewById(id = R.id.mobileET)                   private EditText mobileET;
    @ViewById(id = R.id.inviteCodeET)               private EditText inviteCodeET;

    // Differs from LoginView's code, so an open login screen ignores this pick.
    private static final int CODE_PICK_COUNTRY        = 101;

    public RegisterView(Context context) {
        super(context);
        init(context, null);
    }

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    @Override
    public void bind(IViewModel model) {
        this.vm = (RegisterVM) model;
        // Shows the view model's starting country code; a later pick replaces both vm.countryCode
        // and this label.
        countryCodeTV.setText(vm.countryCode.countryCode);
    }

    @ViewClick(ids = { R.id.countryCodeTV })
    private void countryCodeTV(View v) {
        // No extra data is sent; the pick comes back through OnReceiveDataEvent tagged with
        // CODE_PICK_COUNTRY.
        ActivityUtils.startActivity(CountryCodeActivity.class, CODE_PICK_COUNTRY, null);
    }

    @Subscribe
    public void OnReceiveDataEvent(OnReceiveDataEvent event) {
        // Any event carrying a different request code is ignored.
        if (event.requestCode == CODE_PICK_COUNTRY) {
            // The returned bundle must hold a serializable CountryCode under the key countryCode,
            // or the cast throws.
            vm.countryCode = (CountryCode) event.data.getSerializable("countryCode");
            countryCodeTV.setText(vm.countryCode.countryCode);
        }
    }

    @ViewClick(ids = { R.id.nextTV })
    private void nextTV(View v) {
        // Only the mobile is required; the invite code is passed on even when empty.
        if (UiUtils.isEmpty(mobileET)) {
            UiUtils.show("请输入手机号");
        } else {
            // Declared final so the success callback sends on the number as it was when the
            // request started, even if the field is edited meanwhile.
            final String mobile = UiUtils.toString(mobileET);
            // Only on a successful send does the flow move to the next screen.
            TaskUtils.loadData(getContext(), vm.sendCodeOnExe(mobile), new DialogProcesser(getContext()) {
                public void onSuccess(Object tipData) {
                    // The receiving screen must read these same three keys; the invite code is
                    // read when the callback runs, not when the button was pressed.
                    Bundle data = new Bundle();
                    data.putSerializable("countryCode", vm.countryCode);
                    data.putString("mobile", mobile);
                    data.putString("inviteCode", UiUtils.toString(inviteCodeET));
                    ActivityUtils.startActivity(RegisterCodeActivity.class, data);
                }
            });
        }
    }

}
