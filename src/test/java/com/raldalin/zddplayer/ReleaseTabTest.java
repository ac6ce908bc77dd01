/*
 * Tests the publish tab of the main screen: its reward button while logged in and logged out, and
 * that a pull to refresh ends. releaseTab switches to the tab and waits until its fragment is
 * visible. fragment finds a fragment of a given class among the activity's top-level fragments and
 * returns null when none is there.
 */
package com.raldalin.zddplayer;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raldalin.zddplayer.activity.user.LoginActivity;
import com.raldalin.zddplayer.fragment.FragmentDemand;
import com.raldalin.zddplayer.fragment.FragmentRelease;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The publish tab (FragmentRelease): the incentive red packet and pull-to-refresh. */
public class ReleaseTabTest extends AppTestBase {
    static final String XH = "13800000002";

    @Test
    public void rewardButtonClaimsTheIncentiveAndTheDemandBalanceRefreshes() {
        loginAs(XH);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView balance = fragment(main, FragmentDemand.class).getView().findViewById(R.id.tv_blance);
        String shown = String.valueOf(server.balance(XH));
        // The shown balance must first match the server's, so a later match proves a reload and
        // not stale text.
        waitUntil(() -> balance.getText().toString().equals(shown));
        balance.setText(""); // cleared so that only a new get_center_data answer fills it again
        int coins = server.goldCoin(XH);
        releaseTab(main).findViewById(R.id.iv_youchang).performClick();
        // The server's coin count rising shows the claim went through, before the refreshed
        // balance text is checked.
        waitUntil(() -> server.goldCoin(XH) > coins);
        waitUntil(() -> balance.getText().toString().equals(shown));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading spinner
    }

    @Test
    public void rewardButtonLoggedOutAsksForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = releaseTab(main).findViewById(R.id.iv_youchang);
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        // Empties the application's start queue of anything started during setup, so the next read
        // sees only the tap's start.
        while (app.getNextStartedActivity() != null) {
            // only what the tap starts is checked
        }
        button.performClick();
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshStops() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRefreshLayout layout = releaseTab(main).findViewById(R.id.swipelayout);
        layout.setRefreshing(true); // a pull ends in this and the listener (Robolectric runs no view animation)
        // The listener is read by reflection from the private field mListener, so this line
        // depends on the library keeping that field name.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        waitUntil(() -> !layout.isRefreshing());
    }

    private static View releaseTab(MainActivity main) {
        main.findViewById(R.id.ll_publish).performClick();
        // Both checks are needed: the fragment may be added before it is visible, and calling
        // isVisible on null would throw.
        waitUntil(() -> fragment(main, FragmentRelease.class) != null && fragment(main, FragmentRelease.class).isVisible());
        return fragment(main, FragmentRelease.class).getView();
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Only the activity's own fragments are searched, not child fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
