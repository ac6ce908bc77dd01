/*
 * Covers start-up and exit: the main screen's initial tab, the splash screen's agreement dialog on
 * first launch, and the double back press that exits. The first splash test relies on the
 * agreement choice persisting within a test, since the second splash built there shows no dialog
 * and goes straight to the main screen.
 */
package com.raldalin.zddplayer;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.raldalin.zddplayer.fragment.FragmentDemand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    @Test
    public void mainActivityOpensOnTheDemandTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is already true, so this call is wanted only for what waitUntil does on
        // the way, not for any waiting.
        waitUntil(() -> true);
        assertTrue(main.findViewById(R.id.tv_demand).isSelected());
        assertTrue(main.findViewById(R.id.iv_demand).isSelected());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof FragmentDemand);
    }

    @Test
    public void firstLaunchAgreementLeadsToMainAndIsSkippedNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        android.app.Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Agreeing must both start the main screen and finish the splash screen, checked below in
        // that order.
        agreement.findViewById(R.id.tv_agree).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The main screen is built from the recorded Intent so the first launch completes before
        // the second splash starts.
        Robolectric.buildActivity(MainActivity.class, next).setup();

        // After this reset, a null latest dialog below can only mean the second splash showed
        // none.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        // Null shows that the disagree path starts no screen at all, only finishing the splash.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressBack(main);
        assertEquals("再按一次，退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    /**
     * Sends both a down and an up event, as a real key press would. The two presses in the test
     * run back to back, so any time window between them is met.
     */
    private static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
