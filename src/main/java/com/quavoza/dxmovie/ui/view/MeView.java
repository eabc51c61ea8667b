/*
 * Profile screen view whose layout supplies the injected rows and labels. init offsets the top bar
 * for the status bar, and bind stores the MeVM. The person row acts as a toggle driven by
 * User.isLogin: a tap while logged in clears the cached user and shows a logout toast, while a tap
 * while logged out opens LoginActivity. That activity's LoginView then returns to or opens
 * MainActivity after a successful login.
 */
package com.quavoza.dxmovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.MeVM;
import com.quavoza.dxmovie.domain.entity.User;
import com.quavoza.dxmovie.ui.activity.LoginActivity;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.controls.ShapeLayout;
import com.solravia.android.model.IViewModel;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.StatusBarUtils;
import com.solravia.android.utils.UiUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;
import com.solravia.android.utils.ui_inject.ViewClick;

@Layout(id = R.layout.view_me)
public class MeView extends BaseView {
    private MeVM vm;

    @ViewById(id = R.id.adviceLL)                   private LinearLayout adviceLL;
    @ViewById(id = R.id.avatarIV)                   private ImageView avatarIV;
    @ViewById(id = R.id.balanceTV)                  private TextView balanceTV;
    @ViewById(id = R.id.cacheLL)                    private LinearLayout cacheLL;
    @ViewById(id = R.id.collectionLL)               private LinearLayout collectionLL;
    @ViewById(id = R.id.historyLL)                  private LinearLayout historyLL;
    @ViewById(id = R.id.inviteeLL)                  private LinearLayout inviteeLL;
    @ViewById(id = R.id.levelTV)                    private TextView levelTV;
    @ViewById(id = R.id.messageIV)                  private ImageView messageIV;
    @ViewById(id = R.id.messageSL)                  private ShapeLayout messageSL;
    @ViewById(id = R.id.messageTV)                  private TextView messageTV;
    @ViewById(id = R.id.nickNameTV)                 private TextView nickNameTV;
    @ViewById(id = R.id.personLL)                   private LinearLayout personLL;
    @ViewById(id = R.id.potatoLL)                   private LinearLayout potatoLL;
    @ViewById(id = R.id.qqLL)                       private LinearLayout qqLL;
    @ViewById(id = R.id.replaceLL)                  private LinearLayout replaceLL;
    @ViewById(id = R.id.scanLL)                     private LinearLayout scanLL;
    @ViewById(id = R.id.settingIV)                  private ImageView settingIV;
    @ViewById(id = R.id.subscribeLL)                private LinearLayout subscribeLL;
    @ViewById(id = R.id.topLL)                      private LinearLayout topLL;
    @ViewById(id = R.id.toupingLL)                  private LinearLayout toupingLL;
    @ViewById(id = R.id.walletLL)                   private LinearLayout walletLL;

    public MeView(Context context) {
        super(context);
        init(context, null);
    }

    public MeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // This is called from both constructors after super, so topLL must already be injected;
        // getContext() gives the same context that the constructor received.
        StatusBarUtils.offsetForStatusBar(getContext(), topLL);
    }

    @Override
    public void bind(IViewModel model) {
        // Any model other than a MeVM throws ClassCastException.
        vm = (MeVM) model;
    }

    @ViewClick(ids = { R.id.personLL })
    private void personLL(View v) {
        // Login state is read on each tap, so the same row switches between logging out and
        // opening the login screen.
        if (User.isLogin()) {
            User.clearUserCache();
            UiUtils.show("退出登录");
        } else {
            // LoginActivity is started without a request code, so no result event is expected back
            // in this view.
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

}
