/*
 * Checks that each bottom tab of MainActivity shows its own fragment alone and selects its label.
 * Leaving the feed must post a PauseVideoEvent on RxBus2. The test subscribes to the bus before
 * any click and collects every event in pauses. open compares the size of that list before and
 * after each click. The subscription is disposed in finally so it does not outlive the test.
 */
package com.raldalin.zddplayer;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldalin.zddplayer.activity.UpVidos;
import com.raldalin.zddplayer.base.RxBus2;
import com.raldalin.zddplayer.bean.PauseVideoEvent;
import com.raldalin.zddplayer.fragment.FragmentDemand;
import com.raldalin.zddplayer.fragment.FragmentFriends;
import com.raldalin.zddplayer.fragment.FragmentMy;
import com.raldalin.zddplayer.fragment.FragmentRelease;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends AppTestBase {
    /**
     * This is an instance field, and JUnit makes a new instance for each test method, so each test
     * starts with an empty list.
     */
    private final List<PauseVideoEvent> pauses = new ArrayList<>();

    @Test
    public void tabsSwitchFragmentsAndPauseTheFeed() {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Disposable bus = RxBus2.getInstance().toObservable(PauseVideoEvent.class).subscribe(pauses::add);
        try {
            open(main, R.id.ll_publish, R.id.tv_publish, FragmentRelease.class, true);
            open(main, R.id.ll_renwu, R.id.tv_renwu, FragmentFriends.class, true);
            open(main, R.id.ll_my, R.id.tv_my, FragmentMy.class, true);
            // Returning to the demand tab posts no pause, which is why pausesFeed is false here.
            open(main, R.id.ll_demand, R.id.tv_demand, FragmentDemand.class, false);

            int before = pauses.size();
            // ll_friends does not switch tabs. It starts UpVidos and posts one pause, and the
            // demand label ends up selected again.
            main.findViewById(R.id.ll_friends).performClick();
            assertEquals(UpVidos.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(before + 1, pauses.size());
            waitUntil(() -> main.findViewById(R.id.tv_demand).isSelected());
        } finally {
            bus.dispose();
        }
    }

    /** Clicks a tab; its fragment becomes the only one shown, its label is selected, and the feed is paused when it leaves. */
    private void open(MainActivity main, int tab, int label, Class<? extends Fragment> shown, boolean pausesFeed) {
        // The event checked below is read at index before, so it is the one this click posted.
        int before = pauses.size();
        main.findViewById(tab).performClick();
        // Polls until exactly one fragment is added and not hidden, and that fragment is an
        // instance of shown.
        waitUntil(() -> {
            List<Fragment> visible = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isAdded() && !f.isHidden()) visible.add(f);
            }
            return visible.size() == 1 && shown.isInstance(visible.get(0));
        });
        assertTrue(((TextView) main.findViewById(label)).isSelected());
        assertEquals(pausesFeed ? before + 1 : before, pauses.size());
        // For a tab that leaves the feed, the event's isPlayOrPause flag must be true.
        if (pausesFeed) assertTrue(pauses.get(before).isPlayOrPause());
    }
}
