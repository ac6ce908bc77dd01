/*
 * Exercises the profile screen: nickname editing, avatar picking and upload, and the QR dialog.
 * The first two tests create a fresh account with register, so their edits never touch the shared
 * seed accounts. register sends an SMS request, reads the code from the server helper and
 * registers with it. call posts JSON with OkHttp and returns the parsed reply, and it also reads
 * back the stored avatar URL.
 */
package com.raldalin.zddplayer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.raldalin.zddplayer.activity.user.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11 job 2: the profile screen (UserInfo), on fresh accounts 139000110xx. */
public class ProfileTest extends AppTestBase {

    @Test
    public void nicknameChangeShowsInMyCentre() throws IOException {
        loginAs(register("13900011001"));
        UserInfo info = Robolectric.buildActivity(UserInfo.class).setup().get();
        // The expected default nickname ends in 1001, the last four digits of the registered
        // number.
        waitUntil(() -> "用户1001".equals(secondary(info, R.id.tv_nikename)));
        info.findViewById(R.id.tv_nikename).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.ev_masege)).setText("新昵称");
        find(input.getWindow().getDecorView(), "确定").performClick();
        waitToast("修改成功");

        // A new main screen is built so the my tab loads the nickname from the server instead of
        // reusing this screen's state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_my).performClick();
        waitUntil(() -> "新昵称".equals(((TextView) main.findViewById(R.id.tv_nikename)).getText().toString()));
    }

    @Test
    public void pickedAvatarIsUploadedAndStored() throws IOException {
        String phone = register("13900011002");
        loginAs(phone);
        UserInfo info = Robolectric.buildActivity(UserInfo.class).setup().get();
        ImageView avatar = info.findViewById(R.id.iv_user);
        // Width tells the images apart: 64 for the generated avatar, 7 for the picked PNG, and -1
        // while no bitmap is set.
        waitUntil(() -> width(avatar.getDrawable()) == 64); // the server's generated avatar
        avatar.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_CANCELED, null); // backing out uploads nothing
        File png = File.createTempFile("avatar", ".png");
        png.deleteOnExit();
        // The 7 by 5 image has a width different from the generated 64, so the width wait below
        // can only pass once the new image is shown.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalMedia picked = new LocalMedia();
        picked.setPath(png.getPath());
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));

        waitToast("修改成功");
        waitUntil(() -> width(avatar.getDrawable()) == 7);
        String stored = call("/api/user/get_center_data", server.tokenFor(phone), new JSONObject()).getJSONObject("Result").getString("AvatarUrl");
        // The stored URL must lie under the upload/avatar path, with two digit groups joined by an
        // underscore and a png extension. The URL itself is the failure message.
        assertTrue(stored, stored.matches("http://api.example/upload/avatar/\\d+_\\d+\\.png"));
    }

    @Test
    public void qrEntryShowsTheQrImage() {
        loginAs("13800000001");
        UserInfo info = Robolectric.buildActivity(UserInfo.class).setup().get();
        waitUntil(() -> "ZD1001".equals(secondary(info, R.id.tv_id)));
        info.findViewById(R.id.rl_qz).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // A width of 120 marks the loaded QR bitmap; anything else, including -1, keeps waiting.
        waitUntil(() -> width(((ImageView) qr.findViewById(R.id.iv_qz)).getDrawable()) == 120);
    }

    private static String secondary(Activity a, int menuId) {
        return ((TextView) a.findViewById(menuId).findViewById(R.id.cm_secondary_txt)).getText().toString();
    }

    private static int width(Drawable d) {
        // Returns -1 for a null or non-bitmap drawable, a value no real width equals.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    /** Registers phone (password 123456) straight at the stand-in server. */
    private static String register(String phone) throws IOException {
        // The SMS is sent with type 1 and the code is read back for type 1, so the two must agree
        // for the register call to pass.
        call("/api/account/sms/send", null, new JSONObject().fluentPut("phone", phone).fluentPut("sms_type", "1"));
        call("/api/account/register", null, new JSONObject().fluentPut("phone", phone).fluentPut("password", "123456")
                .fluentPut("verify_code", server.smsCode(phone, 1)));
        return phone;
    }

    private static JSONObject call(String path, String token, JSONObject body) throws IOException {
        Request.Builder req = new Request.Builder().url("https://api.example" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString()));
        // The header is left off when there is no token, since calls made before any account
        // exists have none.
        if (token != null) req.header("AccessToken", token);
        try (Response r = new OkHttpClient().newCall(req.build()).execute()) {
            // The body is parsed without checking the status code, so callers see whatever JSON
            // the server returned.
            return JSON.parseObject(r.body().string());
        }
    }
}
