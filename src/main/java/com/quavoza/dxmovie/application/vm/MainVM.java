/*
 * Holds two background tasks for the main screen: one asks the server for the red-pack status of
 * this device, and the other fetches upgrade information. Each stores its result in a public
 * field, checkRedPackRecv or upgradeInfo. That field stays null, or keeps its earlier value, until
 * its task succeeds, and callers read it after the success notification. Failures are printed and
 * reported through notifyFail.
 */
package com.quavoza.dxmovie.application.vm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.domain.entity.UpgradeInfo;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongCache;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadDataUiTask;
import com.solravia.android.utils.CacheUtils;

public class MainVM extends BaseVM {
    public static final String UPGRADE_DIALOG_ID = "UPGRADE_DIALOG_ID";
    public static final String RED_PACK_DIALOG_ID = "RED_PACK_DIALOG_ID";
    public DaixiongHttpUtils.CheckRedPackRecv checkRedPackRecv;
    public UpgradeInfo upgradeInfo;

    public LoadDataUiTask.OnExecute checkRedPackOnExe(){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在获取...");

                    // 按设备查询红包状态
                    DaixiongHttpUtils.CheckRedPackSend checkRedPackSend = new DaixiongHttpUtils.CheckRedPackSend();
                    // The device is identified by the deviceId held in the cached DaixiongCache,
                    // which is sent as macId.
                    checkRedPackSend.macId = CacheUtils.getCache(DaixiongCache.class).deviceId;
                    // The field is assigned only when the request returns; if the request throws,
                    // the previous value stays.
                    checkRedPackRecv = DaixiongHttpUtils.checkRedPack(checkRedPackSend);

                    task.notifySuccess("获取完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    task.notifyFail(e.getMessage());
                }
            }
        };
    }

    public LoadDataUiTask.OnExecute getUpgradeInfoOnExe(){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在加载...");

                    // The same rule applies here: a request that throws leaves upgradeInfo as it
                    // was.
                    upgradeInfo = DaixiongHttpUtils.getUpgradeInfo();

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
        return null;
    }
}
