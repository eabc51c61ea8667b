/*
 * First register step: loadDataOnExe sets the default country to 中国 with dialing code +86, and
 * sendCodeOnExe asks the server to send a register validation code to that dialing code plus the
 * entered mobile. Both return task bodies that report start, success or failure through
 * LoadDataUiTask, turning any exception into notifyFail with its message. countryCode is public
 * and mutable, so whatever it holds when a task runs is what is used.
 */
package com.quavoza.dxmovie.application.vm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.view.RegisterView;
import com.solravia.android.extra.mobile.CountryCode;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadDataUiTask;

public class RegisterVM extends BaseVM {
    public CountryCode countryCode = new CountryCode();

    public LoadDataUiTask.OnExecute loadDataOnExe(){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在加载...");

                    // Overwrites any country set earlier, so a user's pick must come after this
                    // task has run.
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

    public LoadDataUiTask.OnExecute sendCodeOnExe(final String mobile){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在发送...");

                    DaixiongHttpUtils.SendValidateCodeSend params = new DaixiongHttpUtils.SendValidateCodeSend();
                    // Read when the task runs, not when sendCodeOnExe is called, so a country
                    // change between the two is used.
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
        return RegisterView.class;
    }
}
