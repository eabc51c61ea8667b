/*
 * Second register step: holds the mobile and invite code from the first step and submits the
 * validation code and password to register. countryCode is inherited from RegisterVM, and the
 * caller must put the chosen dialing code into it before registering, since registerOnExe joins
 * countryCode.countryCode and mobile into the number sent.
 */
package com.quavoza.dxmovie.application.vm;

import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.view.RegisterCodeView;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadDataUiTask;

/** The code screen: the register screen's data plus the mobile; sending the code again is the register screen's task. */
public class RegisterCodeVM extends RegisterVM {
    public String mobile, inviteCode;

    /**
     * Overriding drops the parent's step that sets "+86", so a dialing code copied in by the
     * caller is not overwritten when this screen loads; this version only reports start and
     * success.
     */
    @Override
    public LoadDataUiTask.OnExecute loadDataOnExe(){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在加载...");

                    task.notifySuccess("加载完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    task.notifyFail(e.getMessage());
                }
            }
        };
    }

    public LoadDataUiTask.OnExecute registerOnExe(final String code, final String pwd){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在注册...");

                    DaixiongHttpUtils.RegisterSend params = new DaixiongHttpUtils.RegisterSend();
                    // The code is prefixed at run time, e.g. "+86" and "123" give "+86123".
                    params.mobile = countryCode.countryCode + mobile;
                    params.pwd = pwd;
                    params.inviteCode = inviteCode;
                    params.validateCode = code;
                    // Success is only reported if register returns normally; any exception it
                    // throws becomes notifyFail with its message.
                    DaixiongHttpUtils.register(params);

                    task.notifySuccess("注册成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    task.notifyFail(e.getMessage());
                }
            }
        };
    }

    @Override
    public Class<? extends IView> getViewClass() {
        return RegisterCodeView.class;
    }
}
