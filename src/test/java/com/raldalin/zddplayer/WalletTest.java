/*
 * Tests the wallet screen and the pages it opens. It covers the coin exchange into balance and the
 * statement that results, the under-100 guard, the rules page, and withdraw records filtered by
 * status. Accounts are set up through the shared helpers from TasksTest. openWallet builds
 * MyMoneyBag and returns its content view. Pages that get started are built from the intents
 * nextStarted takes off the queue.
 */
package com.raldalin.zddplayer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.zddplayer.activity.OutmoneyArumnet;
import com.raldalin.zddplayer.activity.user.MoneyBaglist;
import com.raldalin.zddplayer.activity.user.MyMoneyBag;
import com.raldalin.zddplayer.activity.user.OutmoneyList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.raldalin.zddplayer.TasksTest.call;
import static com.raldalin.zddplayer.TasksTest.nextStarted;
import static com.raldalin.zddplayer.TasksTest.register;
import static com.raldalin.zddplayer.TasksTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Wallet (MyMoneyBag): balance, coins, contribution, exchange, rules, withdraw records, statement. */
public class WalletTest extends AppTestBase {

    @Test
    public void walletShowsBalanceCoinsAndContributionAndExchangesCoinsIntoTheStatement() throws Exception {
        String phone = "13900010011";
        // The session token is kept so the red-packet calls below are credited to this account.
        String token = register(phone, "").getString("SessionToken");
        for (int i = 0; i < 5; i++) call("/api/video/open_jili_redpacket/v2", token); // 5 x 20 coins
        loginAs(phone);
        View wallet = openWallet();
        // 5 rewards of 20 coins give exactly 100 coins, the least the exchange accepts.
        waitUntil(() -> "100".equals(text(wallet, R.id.tv_goldicon)));
        assertEquals("0.0", text(wallet, R.id.tv_allmoney));
        assertEquals("贡献值：0.0%", text(wallet, R.id.tv_contribution));

        wallet.findViewById(R.id.tv_zhuanhuan).performClick();
        waitUntil(() -> "0".equals(text(wallet, R.id.tv_goldicon)));
        // The 100 coins become 1.0 of balance and the coin count drops to 0.
        assertEquals("1.0", text(wallet, R.id.tv_allmoney));
        assertEquals(1.0, server.balance(phone), 0.001);

        wallet.findViewById(R.id.titel_right).performClick();
        View statement = Robolectric.buildActivity(MoneyBaglist.class, nextStarted(MoneyBaglist.class)).setup().get()
                .findViewById(android.R.id.content);
        RecyclerView records = statement.findViewById(R.id.recycler);
        waitUntil(() -> records.getAdapter().getItemCount() == 6); // 5 rewards and the exchange
        // Row 0 holds the exchange, the last entry made, so the statement lists the newest entry
        // first.
        assertEquals("-100", text(row(records, 0), R.id.tv_money));
        assertEquals("兑换现金", text(row(records, 0), R.id.tv_remark));
        // tv2 switches the statement to the cash side, where the exchange is the only entry, at
        // +1.00.
        statement.findViewById(R.id.tv2).performClick();
        waitUntil(() -> records.getAdapter().getItemCount() == 1);
        assertEquals("+1.00", text(row(records, 0), R.id.tv_money));
        assertEquals("金币兑换", text(row(records, 0), R.id.tv_remark));
    }

    @Test
    public void exchangeUnder100CoinsShowsMessageWithoutRequest() throws Exception {
        register("13900010012", "");
        loginAs("13900010012");
        View wallet = openWallet();
        waitUntil(() -> "0.0".equals(text(wallet, R.id.tv_allmoney)));
        // Dialogs left over from loading the wallet are cleared, so the null check sees only what
        // the click did.
        ShadowDialog.reset();
        wallet.findViewById(R.id.tv_zhuanhuan).performClick();
        waitUntil(() -> true);
        assertEquals("金币不足100无法转换！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no loading spinner: nothing was sent
    }

    @Test
    public void rulesPageAndWithdrawRecordsByStatus() {
        loginAs("13800000002"); // 小红 (read only): one withdrawal done, one failed, none under review
        View wallet = openWallet();
        wallet.findViewById(R.id.tv_guize).performClick();
        View rules = Robolectric.buildActivity(OutmoneyArumnet.class, nextStarted(OutmoneyArumnet.class)).setup().get()
                .findViewById(android.R.id.content);
        // The rules text loads asynchronously, and only one phrase of it is checked.
        waitUntil(() -> text(rules, R.id.tv_count).contains("提现前须完成实名认证"));

        wallet.findViewById(R.id.cus_1).performClick();
        View records = Robolectric.buildActivity(OutmoneyList.class, nextStarted(OutmoneyList.class)).setup().get()
                .findViewById(android.R.id.content);
        RecyclerView list = records.findViewById(R.id.recycler);
        // The first status tab has no records for this account and reports that with a toast.
        waitToast("暂无提现记录");
        assertEquals(0, list.getAdapter().getItemCount());
        // tv2 and tv3 filter the records by status, and each shows one record with its amount and
        // status text.
        records.findViewById(R.id.tv2).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("-1", text(row(list, 0), R.id.tv_money));
        assertEquals("交易完成", text(row(list, 0), R.id.tv_status));
        records.findViewById(R.id.tv3).performClick();
        waitUntil(() -> "交易失败".equals(text(row(list, 0), R.id.tv_status)));
        assertEquals("-5", text(row(list, 0), R.id.tv_money));
    }

    private static View openWallet() {
        return Robolectric.buildActivity(MyMoneyBag.class).setup().get().findViewById(android.R.id.content);
    }
}
