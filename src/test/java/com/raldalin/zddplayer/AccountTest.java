/*
 * Robolectric tests for the account screens: tabs that require a login, login validation,
 * registration and password reset with SMS codes, and the expired-login dialog. Each test drives
 * real activities by typing into fields and clicking buttons. It then waits for toasts or UI
 * changes through the base-class helpers and checks the token stored in SPUtils. The SMS code is
 * read back from server, so each flow can submit first a wrong code and then the right one.
 */
package com.raldalin.zddplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldalin.zddplayer.activity.user.LoginActivity;
import com.raldalin.zddplayer.activity.user.RigestActvity;
import com.raldalin.zddplayer.activity.user.UserFindPwd;
import com.raldalin.zddplayer.fragment.FragmentMy;
import com.raldalin.zddplayer.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    @Test
    public void gatedTabsNeedALoginAndOpenAfterIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toLogin = null;
        // Each of the three gated tabs must open LoginActivity on its own click, while the demand
        // tab stays selected. The last intent is kept and used to build the login screen.
        for (int tab : new int[]{R.id.ll_renwu, R.id.ll_my, R.id.ll_friends}) {
            main.findViewById(tab).performClick();
            waitUntil(() -> true); // lets ButterKnife's click debounce reset before the next tab
            toLogin = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        }
        assertTrue(main.findViewById(R.id.tv_demand).isSelected());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        logIn(login, "13800000001", "123456");
        waitToast("登录成功");
        assertTrue(login.isFinishing());
        // A non-empty stored token marks a successful login. After it, the same My tab shows
        // FragmentMy instead of starting another login.
        assertFalse(SPUtils.getInstance().getString("key_token").isEmpty());

        main.findViewById(R.id.ll_my).performClick();
        waitUntil(() -> shownMy(main));
        assertTrue(main.findViewById(R.id.tv_my).isSelected());
    }

    @Test
    public void loginErrorsAreShown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // An empty phone and an empty password are both refused by toast before any request, so no
        // dialog has appeared yet.
        assertNull("no request (and no spinner) for an empty field", ShadowDialog.getLatestDialog());

        logIn(login, "13800000001", "654321");
        waitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // A wrong password leaves the screen open and the token empty.
        assertEquals("", SPUtils.getInstance().getString("key_token"));
    }

    @Test
    public void registerWithTheCodeThenLogIn() {
        String phone = "13900008001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_rigest).performClick();
        RigestActvity register = next(login, RigestActvity.class);
        String code = sendCode(register, phone, 1);

        type(register, R.id.ev_pwd, "abc123");
        // A wrong code is submitted first, to check that the screen rejects it and stays open. The
        // same screen is then reused with the right code.
        type(register, R.id.ev_newcode, otherThan(code));
        register.findViewById(R.id.bt_comite).performClick();
        waitToast("验证码错误");
        assertFalse(register.isFinishing());

        type(register, R.id.ev_newcode, code);
        register.findViewById(R.id.bt_comite).performClick();
        waitToast("注册成功！");
        assertTrue(register.isFinishing());

        // The register screen has finished, so the login screen from the start of the test is used
        // again with the new password.
        logIn(login, phone, "abc123");
        waitToast("登录成功");
        assertFalse(SPUtils.getInstance().getString("key_token").isEmpty());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        String phone = "13800000003";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        UserFindPwd find = next(login, UserFindPwd.class);
        String code = sendCode(find, phone, 2);

        type(find, R.id.ev_pwd, "new456");
        type(find, R.id.ev_yaoqing, "new456");
        type(find, R.id.ev_newcode, otherThan(code));
        find.findViewById(R.id.bt_comite).performClick();
        waitToast("验证码错误");
        assertFalse(find.isFinishing());

        type(find, R.id.ev_newcode, code);
        find.findViewById(R.id.bt_comite).performClick();
        waitToast("修改成功！");
        assertTrue(find.isFinishing());

        // After the reset, the old password 123456 fails and the new one succeeds.
        logIn(login, phone, "123456");
        waitToast("手机号或密码错误");
        logIn(login, phone, "new456");
        waitToast("登录成功");
    }

    @Test
    public void expiredLoginLeadsBackToTheLoginScreen() {
        SPUtils.getInstance().put("key_token", "expired-token");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = first.get();
        // An expired token in storage makes MainActivity show the expiry dialog by itself, and the
        // test waits until that dialog is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的登录以过期，请重新登录！", ((TextView) dialog.findViewById(R.id.dONO_tView_hint)).getText().toString());

        dialog.findViewById(R.id.dONO_tView_ok).performClick();
        // Confirming clears the stored token, starts LoginActivity and dismisses the dialog.
        assertEquals("", SPUtils.getInstance().getString("key_token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // Once that screen is gone, the next one shows the notice in its own window.
        first.pause().stop().destroy();
        // The token has to be stored again because confirming cleared it. The new MainActivity
        // must show a dialog instance different from the first one.
        SPUtils.getInstance().put("key_token", "expired-token");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您的登录以过期，请重新登录！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dONO_tView_hint)).getText().toString());
    }

    /**
     * Returns true only when a FragmentMy is attached and not hidden. The first FragmentMy found
     * decides the result.
     */
    private static boolean shownMy(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMy) return f.isAdded() && !f.isHidden();
        }
        return false;
    }

    /** Asks for a code: an empty phone is refused; a sent code starts the countdown. Returns the code the server sent. */
    private static String sendCode(Activity screen, String phone, int smsType) {
        TextView send = screen.findViewById(R.id.tv_send_newcode);
        send.performClick();
        waitToast("请输入手机号");
        type(screen, R.id.ev_phone, phone);
        send.performClick();
        // Waiting on the label ties the check to the countdown text, and the next assertion
        // confirms the button is disabled while counting.
        waitUntil(() -> send.getText().toString().endsWith("秒后重新发送"));
        assertFalse(send.isClickable());
        return server.smsCode(phone, smsType);
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.ev_phone, phone);
        type(login, R.id.ev_pwd, password);
        login.findViewById(R.id.bt_comite).performClick();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String otherThan(String code) {
        // Returns a six-digit code that is sure to differ from the real one: "000000", or "111111"
        // when the real code is "000000".
        return "000000".equals(code) ? "111111" : "000000";
    }
}
