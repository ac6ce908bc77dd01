/*
 * Walks the withdraw flow on MyMoneyOutBag. An uncertified account is sent to real-name
 * certification, withdraws one tier, and the record then shows as under review. The other tests
 * check the messages for a missing field, for no tier selected, and for an incomplete real-name
 * form. The first test keeps the ActivityController so it can pause and resume the page after
 * certification and later watch it finish. One test swaps the RxAndroid main-thread scheduler to
 * hold the tier list back, and resets it in finally.
 */
package com.raldalin.zddplayer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.zddplayer.activity.user.MyMoneyOutBag;
import com.raldalin.zddplayer.activity.user.MyMoneyOutBagOK;
import com.raldalin.zddplayer.activity.user.OutmoneyList;
import com.raldalin.zddplayer.activity.user.USerTrueName;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.raldalin.zddplayer.TasksTest.nextStarted;
import static com.raldalin.zddplayer.TasksTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Withdraw (MyMoneyOutBag) and real name (USerTrueName). */
public class WithdrawTest extends AppTestBase {

    @Test
    public void uncertifiedUserCertifiesThenWithdrawsAndTheRecordIsUnderReview() {
        String phone = "13800000001"; // 小明: not certified, no withdrawals yet
        loginAs(phone);
        ActivityController<MyMoneyOutBag> controller = Robolectric.buildActivity(MyMoneyOutBag.class).setup();
        View page = controller.get().findViewById(android.R.id.content);
        RecyclerView tiers = page.findViewById(R.id.recyclerView);
        // Waits for all 6 tiers and for a balance other than 0.00. On the page, tv_money is the
        // balance, while tv_money inside a tier row is that tier's amount.
        waitUntil(() -> tiers.getAdapter().getItemCount() == 6 && !"0.00".equals(text(page, R.id.tv_money)));
        assertEquals("0.3元", text(row(tiers, 0), R.id.tv_money));
        assertEquals("新人专享，仅限一次", text(row(tiers, 0), R.id.tv_state));

        // The account is uncertified, so the click shows a hint dialog instead of sending
        // anything. Its 确定 button starts USerTrueName.
        page.findViewById(R.id.bt_outmony).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(find(hint.getWindow().getDecorView(), "请先实名认证，成功之后再申请提现！") != null);
        find(hint.getWindow().getDecorView(), "确定").performClick();
        USerTrueName form = Robolectric.buildActivity(USerTrueName.class, nextStarted(USerTrueName.class)).setup().get();
        ((TextView) form.findViewById(R.id.ev_account)).setText("张明");
        ((TextView) form.findViewById(R.id.ev_truth_name)).setText("110101199505051234");
        form.findViewById(R.id.bt_outmony).performClick();
        waitToast("认证成功");
        assertTrue(form.isFinishing());

        ((TextView) page.findViewById(R.id.tv_money)).setText(""); // to see the wallet reload on return
        // Pausing and resuming replays the return from the form. The label emptied above must be
        // filled again by the reload.
        controller.pause().resume();
        waitUntil(() -> !text(page, R.id.tv_money).isEmpty());
        // titel_right reopens the real-name page. For a certified account it shows the saved data
        // read-only, with no submit button.
        page.findViewById(R.id.titel_right).performClick();
        View again = Robolectric.buildActivity(USerTrueName.class, nextStarted(USerTrueName.class)).setup().get()
                .findViewById(android.R.id.content);
        waitUntil(() -> "张明".equals(text(again, R.id.ev_account)));
        assertEquals("110101199505051234", text(again, R.id.ev_truth_name));
        assertFalse(again.findViewById(R.id.ev_account).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.bt_outmony).getVisibility());

        double balance = server.balance(phone);
        // Tier 1 is selected. After the withdrawal the balance must fall by 1, and the record must
        // show -1.
        row(tiers, 1).findViewById(R.id.ll_father).performClick();
        ((TextView) page.findViewById(R.id.ev_account)).setText("张明");
        ((TextView) page.findViewById(R.id.ev_truth_name)).setText("zhangming@example.com");
        page.findViewById(R.id.bt_outmony).performClick();
        // A successful withdrawal finishes the page and starts MyMoneyOutBagOK.
        waitUntil(() -> controller.get().isFinishing());
        nextStarted(MyMoneyOutBagOK.class);
        assertEquals(balance - 1, server.balance(phone), 0.001);

        View records = Robolectric.buildActivity(OutmoneyList.class).setup().get().findViewById(android.R.id.content);
        RecyclerView list = records.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("-1", text(row(list, 0), R.id.tv_money));
        assertEquals("审核中", text(row(list, 0), R.id.tv_status));
    }

    @Test
    public void certifiedWithdrawWithAMissingFieldAsksToCompleteIt() {
        loginAs("13800000002"); // 小红 (read only): certified
        View page = Robolectric.buildActivity(MyMoneyOutBag.class).setup().get().findViewById(android.R.id.content);
        String balance = String.valueOf(server.balance("13800000002")); // other tests' red packets may add to it
        // Waiting for the exact balance string makes sure the wallet has loaded before the click.
        waitUntil(() -> balance.equals(text(page, R.id.tv_money)));
        ((TextView) page.findViewById(R.id.ev_account)).setText("李红");
        // Cleared so the null check below sees only dialogs opened by the click.
        ShadowDialog.reset();
        page.findViewById(R.id.bt_outmony).performClick();
        // ev_truth_name is left empty, so validation stops with a toast before any dialog opens or
        // request is sent.
        assertEquals("请补全信息", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // neither the real-name hint nor the loading spinner
    }

    @Test
    public void certifiedWithdrawBeforeTheTiersArriveAsksForAnAmount() {
        loginAs("13800000002"); // 小红 (read only): certified
        AtomicBoolean first = new AtomicBoolean(true);
        // The handler hands out a TestScheduler once, and that scheduler runs nothing until it is
        // advanced. Every later request gets the normal scheduler.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> first.getAndSet(false) ? new TestScheduler() : main); // the tiers held back
        try {
            View page = Robolectric.buildActivity(MyMoneyOutBag.class).setup().get().findViewById(android.R.id.content);
            String balance = String.valueOf(server.balance("13800000002"));
            waitUntil(() -> balance.equals(text(page, R.id.tv_money)));
            ((TextView) page.findViewById(R.id.ev_account)).setText("李红");
            ((TextView) page.findViewById(R.id.ev_truth_name)).setText("lihong@example.com");
            page.findViewById(R.id.bt_outmony).performClick();
            assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading spinner is closed again
        } finally {
            // Restores the default scheduler handler, so later tests run with the real main-thread
            // scheduler.
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void realNameWithAnEmptyFieldAsksToCompleteIt() {
        // The form is built without any login, because only its local field check runs here.
        USerTrueName form = Robolectric.buildActivity(USerTrueName.class).setup().get();
        ((TextView) form.findViewById(R.id.ev_account)).setText("张明");
        // Only ev_account is filled, so the click shows a toast and the form stays open.
        form.findViewById(R.id.bt_outmony).performClick();
        assertEquals("请补全身份信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
