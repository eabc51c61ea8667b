/*
 * Robolectric tests of the main screen: startup state, the three bottom tabs, the red-packet
 * dialog, the upgrade dialog and login/logout from the Me tab. Helpers start a MainActivity, find
 * a showing dialog by a view id it contains, filter fragments by class, click a tab through its
 * container and read the cached device id. Dialogs show up asynchronously, so the tests wait for
 * them with shown before touching them.
 */
package com.quavoza.dxmovie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.quavoza.dxmovie.application.vm.MainVM;
import com.quavoza.dxmovie.domain.entity.User;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongCache;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.activity.*;
import com.quavoza.dxmovie.ui.base.WebActivity;
import com.quavoza.dxmovie.ui.fragment.*;
import com.quavoza.dxmovie.ui.view.MeView;
import com.solravia.android.U;
import com.solravia.android.utils.CacheUtils;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

public class MainTest extends AppTest {
    private static MainActivity start() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }

    private static Dialog dialog(int id) {
        // Returns the first dialog that is still showing and contains the id, or null when none
        // matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) { if (d.isShowing() && d.findViewById(id) != null) { return d; } }
        return null;
    }

    private static Dialog shown(int id) { waitFor(() -> dialog(id) != null); return dialog(id); }

    private static List<Fragment> frags(MainActivity a, Class<?> c) {
        List<Fragment> r = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) { if (c.isInstance(f)) { r.add(f); } }
        return r;
    }

    /**
     * Clicks the parent of the tab's custom view, which is where the tab's click handling sits.
     */
    private static void tab(MainActivity a, int id) { ((View) a.findViewById(id).getParent()).performClick(); }

    /**
     * deviceId comes from the DaixiongCache object in CacheUtils, so a cache must exist when this
     * runs.
     */
    private static String id() { return CacheUtils.getCache(DaixiongCache.class).deviceId; }

    private static Object field(Class<?> c, String n, Object o) throws Exception {
        Field f = c.getDeclaredField(n);
        f.setAccessible(true);
        return f.get(o);
    }

    /** start: app context, device id kept in the file cache, channel log, first tab. */
    @Test public void start1() throws Exception {
        MainActivity a = start();
        assertSame(RuntimeEnvironment.getApplication(), U.appContext);
        String id = id();
        ((Map<?, ?>) field(CacheUtils.class, "objectMap", null)).clear();
        DaixiongCache.initDeviceIdIfNeed();
        assertEquals(id, id());
        assertTrue(ShadowLog.getLogsForTag("ulfy-log").stream().anyMatch(l -> "渠道：李伟 1.0.3".equals(l.msg)));
        // Startup also logs the channel line and selects tab 0 showing the home fragment.
        waitFor(() -> frags(a, MainShouyeFragment.class).get(0).isVisible());
        assertEquals(0, ((TabLayout) a.findViewById(R.id.tabTL)).getSelectedTabPosition());
    }

    /** main tabs and the notice of the two other views. */
    @Test public void tabs() {
        MainActivity a = start();
        TabLayout t = a.findViewById(R.id.tabTL);
        // The third tab (dongmanLL) hosts MainMeFragment.
        int[] ids = {R.id.shouyeLL, R.id.dianshijuLL, R.id.dongmanLL};
        for (int i = 0; i < 3; i++) { assertEquals(ids[i], t.getTabAt(i).getCustomView().getId()); }
        assertEquals(3, t.getTabCount());
        tab(a, R.id.dongmanLL);
        waitFor(() -> frags(a, MainMeFragment.class).get(0).isVisible());
        assertTrue(frags(a, MainShouyeFragment.class).get(0).isHidden() && a.findViewById(R.id.dongmanLL).isSelected());
        tab(a, R.id.shouyeLL);
        waitFor(() -> frags(a, MainShouyeFragment.class).get(0).isVisible());
        // Switching back shows the same single home fragment and hides the Me fragment, so tabs
        // are hidden and shown, not recreated.
        assertTrue(frags(a, MainShouyeFragment.class).size() == 1 && frags(a, MainMeFragment.class).get(0).isHidden());
        assertTrue(a.findViewById(R.id.shouyeLL).isSelected() && !a.findViewById(R.id.dongmanLL).isSelected());
        // These two entries show a notice dialog instead of opening a screen.
        for (int id : new int[]{R.id.fenxiangLL, R.id.shipinLL}) {
            a.findViewById(id).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
            assertEquals("小编正在玩命更新片源库，敬请期待", shadowOf(d).getMessage().toString());
            d.dismiss();
        }
    }

    /** red packet. */
    @Test public void redPack() throws Exception {
        MainActivity a = start();
        Dialog d = shown(R.id.redPackDialogFL);
        // Clicking the dialog closes it and starts a web page whose URL gets "?macId=" plus the
        // device id appended.
        assertTrue(texts(d.getWindow().getDecorView()).contains("5"));
        d.findViewById(R.id.redPackDialogFL).performClick();
        assertFalse(d.isShowing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(id(), next.getStringExtra("macId"));
        WebActivity w = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        WebView v = views(w.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(next.getStringExtra("url") + "?macId=" + id(), shadowOf(v).getLastLoadedUrl());
        // A second start finds redEnvelopeFlag false for the same device id.
        MainActivity b = start();
        MainVM vm = (MainVM) field(MainActivity.class, "vm", b);
        waitFor(() -> vm.checkRedPackRecv != null);
        assertFalse(vm.checkRedPackRecv.redEnvelopeFlag);
        // Wiping the cache and creating a new device id offers the red packet again; closing it
        // with the close icon starts nothing.
        CacheUtils.deleteAllCache();
        DaixiongCache.initDeviceIdIfNeed();
        MainActivity c = start();
        d = shown(R.id.redPackDialogFL);
        d.findViewById(R.id.redPackCloseIV).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    /** optional upgrade; Back leaves it open. */
    @Test public void upgrade() {
        MainActivity a = start();
        Dialog d = shown(R.id.upgradeSL);
        // An optional upgrade shows confirm and cancel but not the forced-upgrade button, and Back
        // leaves the dialog open.
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("版本号：1.0.4", "1.新增评论点赞\n2.优化选集体验\n3.修复已知问题")));
        assertTrue(d.findViewById(R.id.confirmTV).isShown() && d.findViewById(R.id.cancelTV).isShown() && !d.findViewById(R.id.forceUpgradeTV).isShown());
        d.onBackPressed();
        assertTrue(d.isShowing());
        // Confirm opens the APK URL with ACTION_VIEW and closes the dialog.
        d.findViewById(R.id.confirmTV).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://service.example:8881/apk/dxmovie-1.0.4.apk", i.getAction() + " " + i.getDataString());
        assertFalse(d.isShowing());
    }

    /** me tab login/logout. */
    @Test public void me() throws Exception {
        MainActivity a = start();
        tab(a, R.id.dongmanLL);
        waitFor(() -> !views(a.getWindow().getDecorView(), MeView.class).isEmpty());
        // Logged out, personLL opens LoginActivity; after logging in through the HTTP helper and
        // storing the user, the same click logs out and shows a toast.
        View p = a.findViewById(R.id.personLL);
        p.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        DaixiongHttpUtils.LoginSend s = new DaixiongHttpUtils.LoginSend();
        s.identifier = "+8613800000000";
        s.credential = "123456";
        s.identityType = "Mobile";
        User.updateCurrentUser(DaixiongHttpUtils.login(s));
        p.performClick();
        assertFalse(User.isLogin());
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
    }
}
