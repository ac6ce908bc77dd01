/*
 * Drives the settings screens under Robolectric and checks the results both on screen and on the
 * server the app talks to over HTTPS. Each test builds an activity and acts on it through the
 * private helpers tap and type. Navigation is followed with next, which takes the started intent
 * so the target activity can be built from it. Accounts are made with register and checked with
 * login. Both post JSON straight to the server through call, using a fresh OkHttpClient rather
 * than the app's own networking. Each test that registers uses its own phone number, so the tests
 * that change a password or a phone never share an account.
 */
package com.raldalin.zddplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.activity.UseerArgument;
import com.raldalin.zddplayer.activity.user.ChangePed;
import com.raldalin.zddplayer.activity.user.ChangePhone;
import com.raldalin.zddplayer.activity.user.Setting;
import com.raldalin.zddplayer.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11 job 3: settings (Setting, ChangePed, ChangePhone), on fresh accounts 139000110xx. */
public class SettingsTest extends AppTestBase {

    @Test
    public void showsVersionAndCacheAndOpensTheAgreements() throws IOException {
        // Writes a 4096-byte file into the cache directory so the cache row has a known size: 4096
        // / 1024 gives the expected 4.00kB.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk"))) {
            out.write(new byte[4096]);
        }
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals("1.0", secondary(setting, R.id.cust_vison));
        assertEquals("4.00kB", secondary(setting, R.id.cus_cash));
        // Tapping the cache row clears the directory. The label drops to 0kB, and the directory
        // itself is checked to be empty on disk, not only on screen.
        tap(setting.findViewById(R.id.cus_cash));
        assertEquals("0kB", secondary(setting, R.id.cus_cash));
        assertEquals(0, setting.getCacheDir().list().length);

        // links and titles are parallel arrays: the i-th link must open an agreement page whose
        // title is the i-th string.
        int[] links = {R.id.tv_argument, R.id.tv_arguments};
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < links.length; i++) {
            tap(setting.findViewById(links[i]));
            // The page is built from the intent that the tap started, so whatever Setting put into
            // that intent reaches the page that shows the title.
            UseerArgument page = Robolectric.buildActivity(UseerArgument.class, next(setting, UseerArgument.class)).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        }
    }

    @Test
    public void passwordChangesOverHttps() throws IOException {
        // register returns its argument, so phone is a fresh account whose password is 123456.
        String phone = register("13900011010");
        loginAs(phone);
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        tap(setting.findViewById(R.id.ctm_yewu));
        ChangePed ped = Robolectric.buildActivity(ChangePed.class, next(setting, ChangePed.class)).setup().get();
        type(ped, R.id.ev_oldpwd, "123456");
        type(ped, R.id.tv_pwd, "654321");
        type(ped, R.id.tv_newpwd, "654321");
        tap(ped.findViewById(R.id.bt_comite));
        waitToast("更改成功");
        // After the activity finishes, the new password must log in with Tag 1. The old password
        // must now be refused with the wrong-credentials message.
        assertTrue(ped.isFinishing());
        assertEquals(1, login(phone, "654321").getIntValue("Tag"));
        assertEquals("手机号或密码错误", login(phone, "123456").getString("Message"));
    }

    @Test
    public void passwordChangeNeedsEveryFieldAndTheRightOldPassword() throws IOException {
        loginAs(register("13900011013"));
        // ChangePed is built directly, without going through Setting, because only its validation
        // is under test.
        ChangePed ped = Robolectric.buildActivity(ChangePed.class).setup().get();
        type(ped, R.id.ev_oldpwd, "123456");
        type(ped, R.id.tv_pwd, "654321");
        tap(ped.findViewById(R.id.bt_comite)); // no confirmation: nothing is sent
        type(ped, R.id.tv_newpwd, "654321");
        // The wrong old password is typed after all three fields are filled, so this second tap
        // does reach the server and is refused.
        type(ped, R.id.ev_oldpwd, "000000");
        tap(ped.findViewById(R.id.bt_comite));
        waitToast("原密码错误");
        // Exactly one toast is expected for the whole test, so the earlier tap with the
        // confirmation field empty showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(ped.isFinishing());
    }

    @Test
    public void loginPhoneChangesOverHttps() throws IOException {
        String old = register("13900011011"), fresh = "13900011012";
        loginAs(old);
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        tap(setting.findViewById(R.id.cus_phone));
        ChangePhone change = Robolectric.buildActivity(ChangePhone.class, next(setting, ChangePhone.class)).setup().get();
        type(change, R.id.ev_phone, old);
        tap(change.findViewById(R.id.tv_send_code));
        // Waits until the server holds a code for the old phone and the send button has turned
        // unclickable. The codes are read back later with the same second arguments used here, 4
        // and 3.
        waitUntil(() -> server.smsCode(old, 4) != null && !change.findViewById(R.id.tv_send_code).isClickable());
        type(change, R.id.ev_newphone, fresh);
        tap(change.findViewById(R.id.tv_send_newcode));
        waitUntil(() -> server.smsCode(fresh, 3) != null && !change.findViewById(R.id.tv_send_newcode).isClickable());
        type(change, R.id.ev_code, server.smsCode(old, 4));
        type(change, R.id.ev_newcode, server.smsCode(fresh, 3));
        tap(change.findViewById(R.id.bt_comite));
        // Finishing is the sign that the change went through. After it, the new phone logs in with
        // the unchanged password and the server has no token left for the old phone.
        waitUntil(change::isFinishing);
        assertEquals(1, login(fresh, "123456").getIntValue("Tag"));
        assertNull(server.tokenFor(old));
    }

    @Test
    public void logoutAfterConfirmationClearsTheToken() {
        loginAs("13800000001");
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // Logout first asks for confirmation. The dialog's 确定 button is found by its text and
        // clicked.
        tap(setting.findViewById(R.id.tv_login_out));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The token is read back through SPUtils, so this checks the stored preference and not
        // just the activity's state.
        assertEquals("", SPUtils.getInstance().getString("key_token"));
        assertTrue(setting.isFinishing());
    }

    /** Clicks and runs the main looper once, which lifts ButterKnife's click debounce again. */
    private static void tap(View v) {
        v.performClick();
        waitUntil(() -> true);
    }

    /**
     * Takes the next intent started from the given activity, fails unless it targets expected, and
     * returns it. Each call consumes one intent.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Each settings row keeps its value in a child cm_secondary_txt, so the lookup finds the row
     * first and then the child.
     */
    private static String secondary(Activity a, int menuId) {
        return ((TextView) a.findViewById(menuId).findViewById(R.id.cm_secondary_txt)).getText().toString();
    }

    /**
     * Returns the server's raw JSON answer without checking Tag, so refused logins can be asserted
     * on as well.
     */
    private static JSONObject login(String phone, String password) throws IOException {
        return call("/api/account/login", new JSONObject().fluentPut("phone", phone).fluentPut("password", password));
    }

    /** Registers phone (password 123456) straight at the stand-in server. */
    private static String register(String phone) throws IOException {
        // A code is requested first so that smsCode(phone, 1) has one to return for the
        // registration.
        call("/api/account/sms/send", new JSONObject().fluentPut("phone", phone).fluentPut("sms_type", "1"));
        call("/api/account/register", new JSONObject().fluentPut("phone", phone).fluentPut("password", "123456")
                .fluentPut("verify_code", server.smsCode(phone, 1)));
        return phone;
    }

    /**
     * Posts body as JSON and parses the reply. try-with-resources closes the response once its
     * body has been read.
     */
    private static JSONObject call(String path, JSONObject body) throws IOException {
        Request req = new Request.Builder().url("https://api.example" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            return JSON.parseObject(r.body().string());
        }
    }
}
