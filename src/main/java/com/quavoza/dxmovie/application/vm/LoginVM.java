/*
 * Supplies the task bodies behind the login screen. One fills the shared countryCode with the
 * mainland China name and the "+86" prefix. The other logs in through DaixiongHttpUtils using a
 * mobile number and password. Both run inside a LoadDataUiTask and report start, then either
 * success or failure with the exception message. Login builds its identifier from countryCode, so
 * the load task is expected to run before it.
 */
package com.quavoza.dxmovie.application.vm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.domain.entity.User;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.globle_event.OnLoginActionEvent;
import com.quavoza.dxmovie.ui.globle_event.OnUserUpdateEvent;
import com.quavoza.dxmovie.ui.view.LoginView;
import com.solravia.android.extra.mobile.CountryCode;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadDataUiTask;
import com.solravia.android.utils.BusUtils;

public class LoginVM extends BaseVM {
    /**
     * Both tasks share this object, and the login identifier reads it when the task executes, not
     * when the task is created.
     */
    public CountryCode countryCode = new CountryCode();

    public LoadDataUiTask.OnExecute loadDataOnExe(){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在加载...");

                    // 固定使用中国区号
                    countryCode.countryName = "中国";
                    countryCode.countryCode = "+86";

                    task.notifySuccess("加载完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    task.notifyFail(e.getMessage());
                }
            }
        };
    }

    public LoadDataUiTask.OnExecute loginOnExe(final String mobile, final String passwd){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在加载...");

                    DaixiongHttpUtils.LoginSend params = new DaixiongHttpUtils.LoginSend();
                    // Prefix and number are joined with no separator; for example, "+86" and
                    // "12345" give "+8612345".
                    params.identifier = countryCode.countryCode + mobile;
                    params.credential = passwd;
                    params.identityType = DaixiongHttpUtils.LoginSend.IDENTITY_TYPE_MOBILE;
                    User user = DaixiongHttpUtils.login(params);
                    // The current user is replaced before the events below are posted, so
                    // listeners see the new user. A failed login throws into the catch, which
                    // posts no events and leaves the current user unchanged.
                    User.updateCurrentUser(user);

                    // 通知登录成功
                    BusUtils.post(new OnUserUpdateEvent());
                    BusUtils.post(new OnLoginActionEvent(OnLoginActionEvent.STATUS_LOGIN_SUCCESS));

                    task.notifySuccess("加载完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    task.notifyFail(e.getMessage());
                }
            }
        };
    }

    @Override
    public Class<? extends IView> getViewClass() {
        return LoginView.class;
    }
}
