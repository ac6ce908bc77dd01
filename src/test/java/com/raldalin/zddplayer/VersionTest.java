/*
 * Checks the update dialog MainActivity shows when the server reports a newer version: its title,
 * notes and buttons, and the download intent. A forced update must hide the cancel button and
 * ignore Back. Each test sets the release on the server first. backToCurrentVersion sets version 1
 * back after every test.
 */
package com.raldalin.zddplayer;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionTest extends AppTestBase {

    @After
    public void backToCurrentVersion() {
        // The last argument is the same 0 that the non-forced test uses, where the forced test
        // uses 1.
        server.releaseVersion(1, "发现新版本", 0);
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        server.releaseVersion(2, "新版本 2.0", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = updateDialog();
        assertEquals("新版本 2.0", text(dialog, R.id.alertTitle));
        assertEquals("1. 优化视频播放体验\n2. 修复已知问题", text(dialog, R.id.message));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.button2).getVisibility());

        // button1 accepts the update. It starts an ACTION_VIEW intent for the download address and
        // closes the dialog.
        dialog.findViewById(R.id.button1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://api.example/media/app/latest.apk", open.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateCannotBeSkipped() {
        server.releaseVersion(2, "必须更新", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());
        // A full Back press, down and then up, is sent, and the dialog must stay showing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    private static Dialog updateDialog() {
        // Waits for a showing dialog that has alertTitle, so an earlier or unrelated dialog is not
        // returned.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
