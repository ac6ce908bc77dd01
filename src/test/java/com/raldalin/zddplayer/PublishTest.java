/*
 * Runs the publish flow for a seeded account that has videos and a balance. fillIn types the title
 * and amount and feeds a small file through the picker, openPaySheet opens the payment sheet, and
 * each test then pays from the balance or chooses WeChat. Balance payment must take the amount off
 * the server balance, finish the publish screen and put the video first in the feed and in my
 * videos, where manage mode and a confirmed delete remove it. WeChat payment must leave both
 * balance and list unchanged. Titles carry System.nanoTime so each run's video is told apart from
 * earlier ones.
 */
package com.raldalin.zddplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.raldalin.zddplayer.activity.MyVidioList;
import com.raldalin.zddplayer.activity.UpVidos;
import com.raldalin.zddplayer.activity.user.MyAllvidios;
import com.raldalin.zddplayer.bean.VidioBeanList;
import com.raldalin.zddplayer.fragment.AllVidos;
import com.raldalin.zddplayer.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a video (user 4, who has seed videos and a balance) and managing it in my videos. */
public class PublishTest extends AppTestBase {
    private static final String PHONE = "13800000004";

    @Test
    public void balancePaymentPublishesTheVideoAndMyVideosDeletesIt() {
        loginAs(PHONE);
        double before = server.balance(PHONE);
        String title = "余额发布" + System.nanoTime();
        UpVidos up = fillIn(title, "1.5", "3");

        Dialog sheet = openPaySheet(up);
        // The sheet shows the amount typed in fillIn, prefixed with the yuan sign.
        assertEquals("¥1.5", ((TextView) sheet.findViewById(R.id.tv_money)).getText().toString());
        sheet.findViewById(R.id.ll_yue).performClick();
        sheet.findViewById(R.id.bt_outmony).performClick();
        // The latest dialog is now the confirmation the pay button opened, not the sheet.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitToast("提交成功");
        assertTrue(up.isFinishing());
        // The balance is a double, so a tiny delta is allowed. A balance of 10 must drop to 8.5.
        assertEquals(before - 1.5, server.balance(PHONE), 1e-9);

        // The feed (seen by someone who may claim) starts with it and its 3 packets.
        SPUtils.getInstance().put("key_token", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment demand = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The demand tab keeps its feed in a child fragment, so the child fragment manager is
        // searched for the AllVidos page.
        View feed = demand.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AllVidos).findFirst().get().getView();
        waitUntil(() -> title.equals(text(feed, R.id.ctrl_title)));
        // The counter starts at zero claimed out of the three packets set in fillIn.
        assertEquals("0/3", text(feed, R.id.tv_allmoney_bag));
        assertEquals(View.VISIBLE, feed.findViewById(R.id.ll_pai).getVisibility());

        // My videos lists it first; 管理 and a confirmed delete remove it on the server.
        loginAs(PHONE);
        MyVidioList mine = Robolectric.buildActivity(MyVidioList.class).setup().get();
        RecyclerView grid = mine.findViewById(R.id.recycler);
        waitUntil(() -> myVideos(grid).size() > 0);
        assertEquals(title, myVideos(grid).get(0).getTitle());
        // Delete buttons stay hidden until the title-bar button switches on manage mode.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        mine.findViewById(R.id.titel_right).performClick();
        waitUntil(() -> grid.getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitToast("删除成功");

        // A new screen loads from the server again, so the check below sees server state rather
        // than the old adapter's data.
        RecyclerView again = Robolectric.buildActivity(MyVidioList.class).setup().get().findViewById(R.id.recycler);
        // The account keeps its seed videos, so a nonempty list marks the load as done; then no
        // entry may carry this title.
        waitUntil(() -> myVideos(again).size() > 0);
        assertFalse(myVideos(again).stream().anyMatch(v -> title.equals(v.getTitle())));
    }

    @Test
    public void weChatPayIsLeftUnpaidAndSavesNothing() {
        loginAs(PHONE);
        double before = server.balance(PHONE);
        String title = "微信发布" + System.nanoTime();
        UpVidos up = fillIn(title, "1", "2");

        Dialog sheet = openPaySheet(up);
        sheet.findViewById(R.id.ll_wx).performClick();
        sheet.findViewById(R.id.bt_outmony).performClick();
        waitToast("支付未完成");
        // An unpaid publish must leave the publish screen open.
        assertFalse(up.isFinishing());
        assertEquals(before, server.balance(PHONE), 1e-9);

        RecyclerView mine = Robolectric.buildActivity(MyVidioList.class).setup().get().findViewById(R.id.recycler);
        waitUntil(() -> myVideos(mine).size() > 0);
        assertFalse(myVideos(mine).stream().anyMatch(v -> title.equals(v.getTitle())));
    }

    @Test
    public void tappedVideoOpensTheFullPagePlayerAtIt() {
        loginAs(PHONE);
        MyVidioList mine = Robolectric.buildActivity(MyVidioList.class).setup().get();
        RecyclerView grid = mine.findViewById(R.id.recycler);
        // At least three videos are needed to tap the third. Its title is read from the adapter
        // data, not from the view.
        waitUntil(() -> myVideos(grid).size() >= 3);
        String third = myVideos(grid).get(2).getTitle();

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyAllvidios.class.getName(), next.getComponent().getClassName());
        RecyclerView pages = Robolectric.buildActivity(MyAllvidios.class, next).setup().get().findViewById(R.id.recyclerview);
        // The full-page player must open at the tapped video, so its first child view must show
        // the third title.
        waitUntil(() -> pages.getChildCount() > 0 && third.equals(text(pages.getChildAt(0), R.id.ctrl_title)));
    }

    /**
     * Opens the publish screen and fills in the title and amount (the packet count shown must follow
     * at the loaded price), then picks a small file as the picker returns it and waits for the upload.
     */
    private static UpVidos fillIn(String title, String amount, String packets) {
        UpVidos up = Robolectric.buildActivity(UpVidos.class).setup().get();
        ((EditText) up.findViewById(R.id.ev_title)).setText(title);
        TextView amountField = up.findViewById(R.id.redpacket_amount);
        amountField.setText("."); // partly typed, not yet a number
        waitUntil(() -> { // typed again until the price has come
            amountField.setText(amount);
            // The amount is set again on every check, and the count must follow it. For example,
            // 1.5 must show 3 packets and 1 must show 2.
            return packets.equals(((TextView) up.findViewById(R.id.tv_number)).getText().toString());
        });

        up.findViewById(R.id.iv_add_vidio).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(up).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        media.setPath(clip().getPath());
        media.setMimeType("video/mp4");
        shadowOf(up).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The latest dialog right after the result is taken as the upload progress; its closing
        // marks that the upload answer has arrived.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !uploading.isShowing());
        return up;
    }

    private static Dialog openPaySheet(UpVidos up) {
        up.findViewById(R.id.bt_comite).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private static File clip() {
        try {
            File f = File.createTempFile("clip", ".mp4");
            f.deleteOnExit();
            // Twelve bytes are written, so the picked path points to a file that exists and is not
            // empty.
            Files.write(f.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            return f;
        } catch (IOException e) {
            // Wrapped as unchecked so clip can be called inside fillIn without a throws clause.
            throw new RuntimeException(e);
        }
    }

    private static List<VidioBeanList> myVideos(RecyclerView grid) {
        // Reads the adapter's data list rather than views, so items not yet laid out are counted
        // too.
        return ((MyVidioList.Myadapter) grid.getAdapter()).getData();
    }

}
