/*
 * Checks the daily sign-in dialog opened from the my tab. It covers the streak label and the count
 * of signed days before and after signing, the coins the server credits, and the refusal of a
 * second sign-in on the same day. Coins are read from the server at the start, so the assertions
 * compare differences rather than absolute totals.
 */
package com.raldalin.zddplayer;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldalin.zddplayer.bean.QiandaoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Daily sign-in (QiandaoDialog), opened from the my tab through RxBus 123 and signed by MainActivity. */
public class SignInTest extends AppTestBase {

    @Test
    public void signInShowsSuccessAndTheNewDayAndASecondSignInTheServersMessage() {
        String phone = "13800000001"; // 小明: signed the two previous days, not today
        int coins = server.goldCoin(phone);
        loginAs(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_my).performClick();
        waitUntil(() -> true);
        main.findViewById(R.id.tv_qiandao).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView times = dialog.findViewById(R.id.tv_times);
        RecyclerView days = dialog.findViewById(R.id.recycler);
        // The dialog fills asynchronously. It lists 10 days, and signedDays counts the 2 already
        // signed.
        waitUntil(() -> "已连续签到2天".equals(times.getText().toString()));
        assertEquals(10, days.getAdapter().getItemCount());
        assertEquals(2, signedDays(days));

        dialog.findViewById(R.id.iv_qiandao).performClick();
        waitToast("签到成功");
        waitUntil(() -> "已连续签到3天".equals(times.getText().toString()));
        assertEquals(3, signedDays(days));
        assertEquals(coins + 30, server.goldCoin(phone)); // day 3 is a bonus day

        // A second tap on the same day is refused, and the coin total stays at coins + 30.
        dialog.findViewById(R.id.iv_qiandao).performClick();
        waitToast("今天已经签到过了");
        assertEquals(coins + 30, server.goldCoin(phone));
    }

    @SuppressWarnings("unchecked")
    private static int signedDays(RecyclerView days) {
        int n = 0;
        for (QiandaoBean day : ((BaseQuickAdapter<QiandaoBean, ?>) days.getAdapter()).getData()) {
            if (day.IsSignIn) n++;
        }
        return n;
    }
}
