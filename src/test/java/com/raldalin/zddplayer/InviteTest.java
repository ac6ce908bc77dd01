/*
 * Checks the invite screen of a seeded account. After login the screen fills in the invite code,
 * loads a QR bitmap, copies the code to the clipboard and offers a share sheet with two WeChat
 * targets. openInvite logs in first and waits for the code text to appear, so each test starts
 * from a loaded screen.
 */
package com.raldalin.zddplayer;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.zddplayer.activity.user.Yaoqing;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 11 job 5: the invite screen (Yaoqing) of 13800000001 小明, read only. */
public class InviteTest extends AppTestBase {

    private Yaoqing openInvite() {
        loginAs("13800000001");
        Yaoqing invite = Robolectric.buildActivity(Yaoqing.class).setup().get();
        // The code text is set only once the account data has arrived, and the copy check later
        // relies on that text being filled.
        waitUntil(() -> "ZD1001".equals(((TextView) invite.findViewById(R.id.tv_number)).getText().toString()));
        return invite;
    }

    @Test
    public void showsTheQrImageAndCopiesTheCode() {
        Yaoqing invite = openInvite();
        waitUntil(() -> ((ImageView) invite.findViewById(R.id.iv_qz)).getDrawable() instanceof BitmapDrawable);
        invite.findViewById(R.id.im_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ZD1001", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharingToWeChatSaysWeChatIsMissing() {
        Yaoqing invite = openInvite();
        for (int target : new int[]{R.id.iv_wx, R.id.iv_wxquan}) {
            // Toasts are reset each round, so the second target cannot pass on the toast left by
            // the first.
            ShadowToast.reset();
            invite.findViewById(R.id.iv_share).performClick();
            // The share button opens a new sheet every round, because the previous round's sheet
            // must already be closed.
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            sheet.findViewById(target).performClick();
            assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
            // The sheet must be dismissed after either target is chosen.
            assertFalse(sheet.isShowing());
        }
    }
}
