/*
 * Hosts the main tabbed screen and two pop-ups that are checked at startup. onCreate makes the
 * status bar translucent, creates MainVM, and wires a TabPagerLinkage that shows one fragment in
 * containerFL for each tab. It then starts two silent background checks. The red-packet check and
 * the upgrade check each fill an inline layout from fields on the view model and show it through
 * NormalDialog under a fixed id from MainVM. The matching click handlers close that dialog with
 * DialogUtils.dismissDialog, using the same id.
 */
package com.quavoza.dxmovie.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.MainVM;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongCache;
import com.quavoza.dxmovie.ui.base.BaseActivity;
import com.quavoza.dxmovie.ui.base.WebActivity;
import com.quavoza.dxmovie.ui.fragment.MainFenxiangFragment;
import com.quavoza.dxmovie.ui.fragment.MainMeFragment;
import com.quavoza.dxmovie.ui.fragment.MainRenwuFragment;
import com.quavoza.dxmovie.ui.fragment.MainShipinFragment;
import com.quavoza.dxmovie.ui.fragment.MainShouyeFragment;
import com.solravia.android.controls.ShapeLayout;
import com.solravia.android.controls.dialog.NormalDialog;
import com.solravia.android.extra.linkage.TabPagerLinkage;
import com.solravia.android.task.task_extension.transponder.SilentProcesser;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.AppUtils;
import com.solravia.android.utils.CacheUtils;
import com.solravia.android.utils.DialogUtils;
import com.solravia.android.utils.StatusBarUtils;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;
import com.solravia.android.utils.ui_inject.ViewClick;

@Layout(id = R.layout.activity_main) public class MainActivity extends BaseActivity {
    private MainVM vm;
    /**
     * Ties the tab views to the fragment pages; it is configured once in initContent.
     */
    private TabPagerLinkage linkage = new TabPagerLinkage();
    @ViewById(id = R.id.tabTL) private TabLayout tabTL;
    @ViewById(id = R.id.containerVP) private ViewPager containerVP;
    @ViewById(id = R.id.containerFL) private FrameLayout containerFL;
    @ViewById(id = R.id.shouyeLL) private LinearLayout shouyeLL;
    /**
     * All five fragments are created with the activity, but only shouyeFragment, renwuFragment and
     * gerenzhongxinFragment are passed to the linkage.
     */
    private Fragment shouyeFragment = new MainShouyeFragment();
    @ViewById(id = R.id.shouyeTV) private TextView shouyeTV;
    @ViewById(id = R.id.shouyeIV) private ImageView shouyeIV;
    @ViewById(id = R.id.dianshijuLL) private LinearLayout dianshijuLL;
    private Fragment fenxiangFragment = new MainFenxiangFragment();
    @ViewById(id = R.id.dianshijuTV) private TextView dianshijuTV;
    @ViewById(id = R.id.dianshijuIV) private ImageView dianshijuIV;
    @ViewById(id = R.id.dongmanLL) private LinearLayout dongmanLL;
    private Fragment shipinFragment = new MainShipinFragment();
    @ViewById(id = R.id.dongmanTV) private TextView dongmanTV;
    @ViewById(id = R.id.dongmanIV) private ImageView dongmanIV;
    @ViewById(id = R.id.fenxiangLL) private LinearLayout fenxiangLL;
    private Fragment renwuFragment = new MainRenwuFragment();
    @ViewById(id = R.id.fenxiangTV) private TextView fenxiangTV;
    @ViewById(id = R.id.fenxiangIV) private ImageView fenxiangIV;
    @ViewById(id = R.id.shipinLL) private LinearLayout shipinLL;
    private Fragment gerenzhongxinFragment = new MainMeFragment();
    @ViewById(id = R.id.shipinTV) private TextView shipinTV;
    @ViewById(id = R.id.shipinIV) private ImageView shipinIV;
    @ViewById(id = R.id.renwuLL) private LinearLayout renwuLL;
    @ViewById(id = R.id.renwuTV) private TextView renwuTV;
    @ViewById(id = R.id.renwuIV) private ImageView renwuIV;
    @ViewById(id = R.id.gerenzhongxinLL) private LinearLayout gerenzhongxinLL;
    @ViewById(id = R.id.gerenzhongxinTV) private TextView gerenzhongxinTV;
    @ViewById(id = R.id.gerenzhongxinIV) private ImageView gerenzhongxinIV;
    /**
     * Root of the inline red-packet layout that NormalDialog shows; tapping it also opens the
     * packet's web page in clickRedPack.
     */
    @ViewById(id = R.id.redPackDialogFL) private FrameLayout redPackDialogFL;
    @ViewById(id = R.id.redPackMoneyTV) private TextView redPackMoneyTV;
    @ViewById(id = R.id.redPackCloseIV) private ImageView redPackCloseIV;
    /**
     * Root of the inline upgrade layout. Inside it, canChooseLL (cancel/confirm) and cantChooseLL
     * (forced upgrade) are toggled so that exactly one of them is visible.
     */
    @ViewById(id = R.id.upgradeSL) private ShapeLayout upgradeSL;
    @ViewById(id = R.id.versionTV) private TextView versionTV;
    @ViewById(id = R.id.contentTV) private TextView contentTV;
    @ViewById(id = R.id.canChooseLL) private LinearLayout canChooseLL;
    @ViewById(id = R.id.cancelTV) private TextView cancelTV;
    @ViewById(id = R.id.confirmTV) private TextView confirmTV;
    @ViewById(id = R.id.cantChooseLL) private LinearLayout cantChooseLL;
    @ViewById(id = R.id.forceUpgradeTV) private TextView forceUpgradeTV;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.translucent(this);
        initModel(savedInstanceState);
        initContent(savedInstanceState);
        initActivity(savedInstanceState);
        // Two independent silent tasks are started one after the other. Each shows its own dialog
        // on success under a different id, so either can be dismissed without affecting the other.
        showRedPackDialogIfNeed();
        upgradeIfNeed();
    }

    private void initModel(Bundle savedInstanceState) {
        vm = new MainVM();
    }

    private void initContent(Bundle savedInstanceState) {
        // Tab views and fragments pair by position: shouyeLL shows shouyeFragment, dianshijuLL
        // shows renwuFragment and dongmanLL shows gerenzhongxinFragment, and select(0) opens the
        // first. fenxiangLL and shipinLL are not tabs; clickOther handles them.
        linkage.setTabLayout(tabTL).setContainer(R.id.containerFL).initTabs(shouyeLL, dianshijuLL, dongmanLL).initFragmentPages(
                shouyeFragment, renwuFragment, gerenzhongxinFragment).build().select(0);
    }

    private void initActivity(Bundle savedInstanceState) {

    }

    private void showRedPackDialogIfNeed() {
        // Only onSuccess is overridden, so nothing in this class reacts to a failed check.
        TaskUtils.loadData(getContext(), vm.checkRedPackOnExe(), new SilentProcesser() {
            @Override public void onSuccess(Object tipData) {
                // The result is read from vm.checkRedPackRecv rather than from tipData. The dialog
                // appears only when redEnvelopeFlag is set, and the amount is shown as text
                // through String.valueOf.
                if (vm.checkRedPackRecv.redEnvelopeFlag) {
                    redPackMoneyTV.setText(String.valueOf(vm.checkRedPackRecv.amount));
                    new NormalDialog.Builder(MainActivity.this.getContext(), redPackDialogFL).setDialogId(MainVM.RED_PACK_DIALOG_ID).build().show();
                }
            }
        });
    }

    /**
     * Tapping the dialog's background frame opens WebActivity with the cached device id as "macId"
     * and the packet url as "url". Tapping the close icon skips the switch. In both cases the
     * dialog is then dismissed by its id.
     */
    @ViewClick(ids = {R.id.redPackDialogFL, R.id.redPackCloseIV}) private void clickRedPack(View v) {
        switch (v.getId()) {
            case R.id.redPackDialogFL:
                Bundle data = new Bundle();
                data.putString("macId", CacheUtils.getCache(DaixiongCache.class).deviceId);
                data.putString("url", vm.checkRedPackRecv.url);
                ActivityUtils.startActivity(WebActivity.class, data);
                break;
        }
        DialogUtils.dismissDialog(MainVM.RED_PACK_DIALOG_ID);
    }

    private void upgradeIfNeed() {
        TaskUtils.loadData(getContext(), vm.getUpgradeInfoOnExe(), new SilentProcesser() {
            @Override public void onSuccess(Object tipData) {
                // needUpgrade decides whether the dialog is shown at all. isForceUpgrade then
                // picks the button row: a forced upgrade hides cancel/confirm and shows only
                // forceUpgradeTV.
                if (vm.upgradeInfo.needUpgrade()) {
                    // Fills in "version number: " followed by the editionId.
                    versionTV.setText(String.format("版本号：%s", vm.upgradeInfo.editionInfo.editionId));
                    contentTV.setText(vm.upgradeInfo.editionInfo.remark);
                    canChooseLL.setVisibility(vm.upgradeInfo.isForceUpgrade() ? View.GONE : View.VISIBLE);
                    cantChooseLL.setVisibility(vm.upgradeInfo.isForceUpgrade() ? View.VISIBLE : View.GONE);
                    new NormalDialog.Builder(MainActivity.this.getContext(), upgradeSL).setDialogId(MainVM.UPGRADE_DIALOG_ID).build().show();
                }
            }
        });
    }

    /**
     * confirmTV and forceUpgradeTV both pass editionUrl to AppUtils.upgrade; cancelTV only reaches
     * the dismiss. The dialog is dismissed after the upgrade call in both cases.
     */
    @ViewClick(ids = {R.id.cancelTV, R.id.confirmTV, R.id.forceUpgradeTV}) private void clickUpgrade(View v) {
        switch (v.getId()) {
            case R.id.confirmTV:
            case R.id.forceUpgradeTV:
                AppUtils.upgrade(getContext(), vm.upgradeInfo.editionInfo.editionUrl);
                break;
        }
        DialogUtils.dismissDialog(MainVM.UPGRADE_DIALOG_ID);
    }

    /**
     * These two entries are outside the tab linkage. Tapping either one shows a notice that more
     * content is coming instead of switching pages.
     */
    @ViewClick(ids = {R.id.fenxiangLL, R.id.shipinLL}) private void clickOther(View v) {
        DialogUtils.showAlertDialog(getContext(), "温馨提示", "小编正在玩命更新片源库，敬请期待");
    }
}
