/*
 * Drives the login, country pick and registration screens under Robolectric and checks toasts,
 * started intents, the cached user and the login event. Helpers set field text, wait for a given
 * toast through waitFor, and pop the next started intent while checking its target. Popping
 * consumes the intent, so the checks follow the order of starts. The registration flow reads the
 * verification code from captured standard output.
 */
package com.quavoza.dxmovie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quavoza.dxmovie.domain.entity.User;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.activity.*;
import com.quavoza.dxmovie.ui.globle_event.OnLoginActionEvent;
import com.solravia.android.extra.mobile.CountryCode;
import com.solravia.android.ulfybus.Subscribe;
import com.solravia.android.utils.BusUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {
    /**
     * Records the loginStatus of each OnLoginActionEvent delivered by BusUtils; the class and
     * method are public because delivery only looks at public methods.
     */
    public static class Seen {
        public final List<Integer> got = new ArrayList<>();
        @Subscribe public void on(OnLoginActionEvent e) { got.add(e.loginStatus); }
    }

    private static void set(View root, int id, String s) { ((EditText) root.findViewById(id)).setText(s); }

    /**
     * Polls the main looper until the latest toast's text equals s, failing after waitFor's limit
     * of 200 tries.
     */
    private static void toast(String s) { waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast())); }

    private static Intent next(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** country pick comes back to LoginView; empty fields and a wrong password are refused; login caches the user, posts 1 and opens MainActivity. */
    @Test public void login() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> text(root, "+86") != null);
        assertNotNull(text(root, "中国"));
        text(root, "+86").performClick();
        // Built from the recorded intent so the picker gets the extras the login screen put in it.
        CountryCodeActivity c = Robolectric.buildActivity(CountryCodeActivity.class, next(a, CountryCodeActivity.class)).setup().get();
        shadowOf(views(c.getWindow().getDecorView(), ListView.class).get(0)).clickFirstItemContainingText("美国 +1");
        // Picking 美国 +1 finishes the picker, and the first login screen then shows +1 and 美国.
        waitFor(() -> text(root, "+1") != null);
        assertTrue(c.isFinishing());
        assertNotNull(text(root, "美国"));

        // A second, fresh login screen starts from the +86 default for the field checks.
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View r = b.getWindow().getDecorView();
        waitFor(() -> text(r, "+86") != null);
        View login = r.findViewById(R.id.loginTV);
        login.performClick();
        toast("请输入手机号");
        set(r, R.id.mobileET, "13800000000");
        set(r, R.id.passwdET, " ");
        // A password of one space keeps the button disabled, yet a click still produces the
        // password prompt below.
        assertFalse(login.isEnabled());
        login.performClick();
        toast("请输入密码");
        set(r, R.id.passwdET, "654321");
        assertTrue(login.isEnabled());
        login.performClick();
        toast("手机号或密码错误");
        assertFalse(User.isLogin());

        // Subscribed only now, so the first recorded status comes from the successful login.
        Seen seen = new Seen();
        BusUtils.register(seen);
        set(r, R.id.passwdET, "123456");
        login.performClick();
        toast("登录成功");
        assertTrue(User.isLogin());
        assertNotNull(User.getCurrentUser().token);
        // The cached mobile joins the country code and the number: +86 and 13800000000.
        assertEquals("+8613800000000", User.getCurrentUser().bindMobile);
        assertEquals(1, (int) seen.got.get(0));
        next(b, MainActivity.class);
    }

    /** register sends a code, opens the code screen, refuses a wrong code, registers with the right one; the account logs in; both right links open login. */
    @Test public void register() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> text(root, "+86") != null);
        text(root, "登录").performClick();
        next(a, LoginActivity.class);

        // Three fixed digits then eight from nanoTime, zero-padded: a remainder of 12345 gives
        // 13900012345.
        String m = String.format("139%08d", System.nanoTime() % 100000000L);
        set(root, R.id.mobileET, m);
        set(root, R.id.inviteCodeET, "DX1");
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Standard output is captured while the code is sent and restored in finally even if the
        // wait fails; the sent code is read from it.
        System.setOut(new PrintStream(buf, true));
        Intent[] i = new Intent[1];
        try {
            root.findViewById(R.id.nextTV).performClick();
            waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        } finally { System.setOut(out); }
        // Finds the line naming this exact number and captures its digits: "code for
        // +8613900012345: 4821" gives 4821.
        Matcher mt = Pattern.compile("code for \\+86" + m + ": (\\d+)").matcher(buf.toString());
        assertTrue(mt.find());
        assertEquals(RegisterCodeActivity.class.getName(), i[0].getComponent().getClassName());
        assertEquals("+86", ((CountryCode) i[0].getSerializableExtra("countryCode")).countryCode);
        assertEquals(m, i[0].getStringExtra("mobile"));
        assertEquals("DX1", i[0].getStringExtra("inviteCode"));

        RegisterCodeActivity c = Robolectric.buildActivity(RegisterCodeActivity.class, i[0]).setup().get();
        View r = c.getWindow().getDecorView();
        waitFor(() -> text(r, "验证码已发送至 +86 " + m) != null);
        text(r, "登录").performClick();
        next(c, LoginActivity.class);
        set(r, R.id.codeET, "1" + mt.group(1));
        set(r, R.id.passwdET, "pw" + m);
        r.findViewById(R.id.registerTV).performClick();
        toast("验证码错误");
        set(r, R.id.codeET, mt.group(1));
        r.findViewById(R.id.registerTV).performClick();
        toast("注册成功");

        // Logging in through DaixiongHttpUtils directly shows the account exists with password pw
        // plus the number.
        DaixiongHttpUtils.LoginSend p = new DaixiongHttpUtils.LoginSend();
        p.identifier = "+86" + m;
        p.credential = "pw" + m;
        p.identityType = "Mobile";
        assertNotNull(DaixiongHttpUtils.login(p).token);
    }
}
