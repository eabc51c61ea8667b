package com.quavoza.dxmovie.application.vm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.view.RegisterCodeView;
import com.solravia.android.extra.mobile.CountryCode;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadDataUiTask;

public class RegisterCodeVM extends BaseVM {
    public CountryCode countryCode;
    public String mobile, inviteCode;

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
                    params.mobile = countryCode.countryCode + mobile;
                    params.pwd = pwd;
                    params.inviteCode = inviteCode;
                    params.validateCode = code;
                    DaixiongHttpUtils.register(params);

                    task.notifySuccess("注册成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    task.notifyFail(e.getMessage());
                }
            }
        };
    }

    public LoadDataUiTask.OnExecute sendCodeOnExe(){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在发送...");

                    DaixiongHttpUtils.SendValidateCodeSend params = new DaixiongHttpUtils.SendValidateCodeSend();
                    params.mobile = countryCode.countryCode + mobile;
                    params.codeType = DaixiongHttpUtils.SendValidateCodeSend.CODE_TYPE_REGISTER;
                    DaixiongHttpUtils.sendValidateCode(params);

                    task.notifySuccess("发送成功");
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
