/*
 * Checks the my tab of a seeded account: the counts and labels it shows, the screen each entry
 * starts, and the sign-in and customer-service dialogs. Expected values that can change between
 * runs, such as balance, likes and sign-in days, are read from the server helper; those the seed
 * fixes are written out. openMyTab logs in, opens the main screen, switches tab and waits for the
 * nickname, so every assertion runs on loaded data.
 */
package com.raldalin.zddplayer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.zddplayer.activity.HelpList;
import com.raldalin.zddplayer.activity.MyVidioList;
import com.raldalin.zddplayer.activity.user.FaceBacke;
import com.raldalin.zddplayer.activity.user.MyLove;
import com.raldalin.zddplayer.activity.user.MyMoneyBag;
import com.raldalin.zddplayer.activity.user.MytuanDui;
import com.raldalin.zddplayer.activity.user.Setting;
import com.raldalin.zddplayer.activity.user.UserInfo;
import com.raldalin.zddplayer.activity.user.Yaoqing;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11 job 1: the my tab (FragmentMy) of 13800000001 小明, read only. */
public class MyCentreTest extends AppTestBase {

    private static final String PHONE = "13800000001";

    private MainActivity openMyTab() {
        loginAs(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_my).performClick();
        waitUntil(() -> "小明".equals(text(main, R.id.tv_nikename)));
        return main;
    }

    @Test
    public void showsTheCentreDataAndOpensEachEntry() {
        MainActivity main = openMyTab();
        assertEquals("邀请码    ZD1001", text(main, R.id.tv_vialcode));
        // Compared against String.valueOf of the server value, so the screen must format the
        // number the same way.
        assertEquals(String.valueOf(server.balance(PHONE)), text(main, R.id.tv1));
        assertEquals("1", text(main, R.id.tv2)); // follows user 4
        assertEquals("2", text(main, R.id.tv3)); // fans: users 2 and 3
        // likes on his videos 1, 5 and 11
        assertEquals(String.valueOf(server.likeCount("1") + server.likeCount("5") + server.likeCount("11")), text(main, R.id.tv4));
        assertEquals("您已连续签到" + server.continuityDays(PHONE) + "天", text(main, R.id.tv_continuitydays));
        waitUntil(() -> hasBitmap(main, R.id.iv_user) && hasBitmap(main, R.id.qrcodeimage));

        // ids and screens are parallel arrays: the entry at index i must start the screen at index
        // i. The follow and fan entries both open MyLove.
        int[] ids = {R.id.iv1, R.id.iv3, R.id.tv_title_serch, R.id.iv4, R.id.tv_guanzhu, R.id.tv_fensi,
                R.id.custom_tuangou, R.id.cussetting, R.id.con_user, R.id.custom_vip};
        Class<?>[] screens = {MyMoneyBag.class, MytuanDui.class, MyVidioList.class, Yaoqing.class, MyLove.class, MyLove.class,
                HelpList.class, Setting.class, UserInfo.class, FaceBacke.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // Each click's Intent is taken before the next click, so the queue holds one start per
            // entry. An entry that starts nothing fails here with a NullPointerException.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.tv_qiandao).performClick();
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());
        assertNotNull(signIn.findViewById(R.id.iv_qiandao));
    }

    @Test
    public void customerServiceOffersToCallTheNumber() {
        MainActivity main = openMyTab();
        main.findViewById(R.id.cuskefu).performClick();
        // The wait requires both that a dialog exists and that it already shows the number.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "400-000-0000") != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Choosing confirm must start a dial Intent for the shown number rather than place a call.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean hasBitmap(MainActivity main, int id) {
        // True only once a bitmap has been set; a null or other drawable gives false.
        return ((ImageView) main.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }
}
