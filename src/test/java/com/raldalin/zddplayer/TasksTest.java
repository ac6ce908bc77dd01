/*
 * Tests the tasks tab of MainActivity: the notice, the wallet figures, the task list and its
 * buttons, and the coin exchange with its under-100 guard. openTasksTab builds MainActivity and
 * clicks the tab. It then finds the FragmentFriends view and waits until the list's first row is
 * bound. The static helpers at the bottom are also imported by other test classes in this package.
 * register and call set up accounts by posting JSON straight to the server with HttpURLConnection,
 * asserting that each answer's Tag is 1.
 */
package com.raldalin.zddplayer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.activity.user.MyMoneyOutBag;
import com.raldalin.zddplayer.activity.user.Yaoqing;
import com.raldalin.zddplayer.fragment.FragmentFriends;
import com.raldalin.zddplayer.view.AutoScrollTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tasks tab (FragmentFriends): notice, task list, coins and balance, exchange, task buttons. */
public class TasksTest extends AppTestBase {

    @Test
    public void tasksTabShowsNoticeTasksAndWalletAndOpensInviteAndWithdraw() throws Exception {
        // A fresh account with no inviter, so coins, balance and progress all start at zero.
        register("13900010001", "");
        loginAs("13900010001");
        View main = openTasksTab();

        AutoScrollTextView notice = main.findViewById(R.id.tv_clos);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("欢迎使用！看视频领红包，邀请好友一起赚金币。", notice.getText().toString());
        assertEquals("0", text(main, R.id.tv_allmoney));
        assertEquals("账户余额 0.00", text(main, R.id.tv_contribution));
        assertEquals("已完成总进度的0%", text(main, R.id.tv_progress));
        RecyclerView list = main.findViewById(R.id.retry_layout);
        // 4 tasks are listed. The clicks below rely on row 0 being sign-in and row 2 being invite.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("每日签到", text(row(list, 0), R.id.tv_title));
        assertEquals("立即签到", text(row(list, 0), R.id.tv_but));
        assertEquals("立即邀请", text(row(list, 2), R.id.tv_but));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.mTuanCountDownView).getVisibility());

        row(list, 0).findViewById(R.id.tv_but).performClick();
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());
        RecyclerView days = signIn.findViewById(R.id.recycler);
        // The sign-in dialog loads its 10 days asynchronously.
        waitUntil(() -> days.getAdapter().getItemCount() == 10);

        row(list, 2).findViewById(R.id.tv_but).performClick();
        nextStarted(Yaoqing.class);
        // nextStarted consumes the started intents in order: first Yaoqing from the invite row,
        // then MyMoneyOutBag from iv_comite.
        main.findViewById(R.id.iv_comite).performClick();
        nextStarted(MyMoneyOutBag.class);
    }

    @Test
    public void exchangeTurnsCoinsIntoCashAndReloads() {
        String phone = "13800000001";
        // Starting coins and balance come from the server, so the assertions hold for whatever
        // this account holds.
        int coins = server.goldCoin(phone);
        double balance = server.balance(phone);
        loginAs(phone);
        View main = openTasksTab();
        assertEquals(String.valueOf(coins), text(main, R.id.tv_allmoney));

        main.findViewById(R.id.tv_zhuanhuan).performClick();
        waitUntil(() -> "0".equals(text(main, R.id.tv_allmoney)));
        assertEquals(0, server.goldCoin(phone));
        // 100 coins make 1.00 of balance. For example, 250 coins would add 2.50 and leave 0 coins.
        assertEquals(balance + coins / 100.0, server.balance(phone), 0.001);
        // Locale.ROOT keeps the decimal separator a dot, whatever the JVM's default locale is.
        assertEquals(String.format(Locale.ROOT, "账户余额 %.2f", server.balance(phone)), text(main, R.id.tv_contribution));
    }

    @Test
    public void exchangeUnder100CoinsShowsMessageWithoutRequest() throws Exception {
        register("13900010002", "");
        loginAs("13900010002");
        View main = openTasksTab();
        // Dialogs left over from opening the tab are cleared, so the null check below sees only
        // what the click opened.
        ShadowDialog.reset();
        main.findViewById(R.id.tv_zhuanhuan).performClick();
        waitUntil(() -> true);
        assertEquals("金币不足100无法转换！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no loading spinner: nothing was sent
    }

    /** Opens the tasks tab of a new MainActivity and returns the tab's view once its list shows. */
    private View openTasksTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_renwu).performClick();
        waitUntil(() -> true);
        // tab stays null if no FragmentFriends is found, and the findViewById call below then
        // throws.
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentFriends) tab = f.getView();
        }
        RecyclerView list = tab.findViewById(R.id.retry_layout);
        // A bound view holder at position 0 means the list has loaded and been laid out.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return tab;
    }

    // ---- Helpers shared by this area's test classes (TasksTest, SignInTest, WalletTest, WithdrawTest, TeamTest) ----

    /** The row at position of a list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView bind the row, because positions off screen have
        // no view holder.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Takes the next started activity off the application's queue, checks its class and returns its intent. */
    static Intent nextStarted(Class<?> expected) {
        // Uses the application-wide queue, so the caller does not need the activity that started
        // the intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Registers a fresh account through the server's API (invited by inviteCode, may be "") and logs it in. */
    static JSONObject register(String phone, String inviteCode) throws Exception {
        // The code is requested with sms_type 1 and read back with smsCode(phone, 1).
        call("/api/account/sms/send", null, "phone", phone, "sms_type", "1");
        call("/api/account/register", null, "phone", phone, "password", "123456",
                "verify_code", server.smsCode(phone, 1), "upperline_invite_code", inviteCode);
        // Returns the login Result, from which callers take SessionToken and InviteCode.
        return call("/api/account/login", null, "phone", phone, "password", "123456");
    }

    /** Posts keyValues as JSON to the stand-in server's path (with token, may be null); asserts Tag 1, returns Result. */
    static JSONObject call(String path, String token, String... keyValues) throws Exception {
        JSONObject body = new JSONObject();
        // keyValues alternate between key and value. An odd count throws
        // ArrayIndexOutOfBoundsException when the last key is read.
        for (int i = 0; i < keyValues.length; i += 2) body.put(keyValues[i], keyValues[i + 1]);
        HttpURLConnection c = (HttpURLConnection) new URL("https://playerapi.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The AccessToken header is sent only when a token is given.
        if (token != null) c.setRequestProperty("AccessToken", token);
        c.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // Message is used as the assertion text, so a failed call shows the server's reason.
        assertEquals(answer.getString("Message"), 1, (int) answer.getInteger("Tag"));
        // Only Result is returned, so Tag and Message are dropped after the check.
        return answer.getJSONObject("Result");
    }
}
