/*
 * Covers the follow feed in MainActivity's second tab, the author page VidoaActvity and its
 * full-page player LookNews, reusing FeedTest's helpers and the shared server. Expected data is
 * fetched with api() as the logged-in user and compared with what the screens show. Tests that
 * change follow or like state toggle it back, or restore it in a finally block, because the server
 * is started once and shared by every test. followFeed and authorPage open a screen and wait for
 * its first data before the test acts on it.
 */
package com.raldalin.zddplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.activity.LookNews;
import com.raldalin.zddplayer.activity.VidoaActvity;
import com.raldalin.zddplayer.bean.VideoBean;
import com.raldalin.zddplayer.fragment.FollowVidos;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.raldalin.zddplayer.FeedTest.XH;
import static com.raldalin.zddplayer.FeedTest.api;
import static com.raldalin.zddplayer.FeedTest.feed;
import static com.raldalin.zddplayer.FeedTest.list;
import static com.raldalin.zddplayer.FeedTest.openMain;
import static com.raldalin.zddplayer.FeedTest.pullToRefresh;
import static com.raldalin.zddplayer.FeedTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 关注 feed (FollowVidos), the author page (VidoaActvity) and its full-page player (LookNews). Helpers: FeedTest. */
public class FollowFeedTest extends AppTestBase {

    @Test
    public void followFeedShowsTheFollowedAuthorsVideosLikesAndComments() {
        loginAs(XH);
        RecyclerView rv = followFeed(openMain());
        List<String> expected = new ArrayList<>();
        // The expected order is the server's first follow page of 10, fetched as the same user.
        for (Object o : api("/api/video/follow_list", "{\"page_index\":1,\"page_size\":10}", XH).getJSONArray("DataList")) {
            expected.add(((JSONObject) o).getString("Id"));
        }
        List<String> shown = new ArrayList<>();
        rows(rv).forEach(v -> shown.add(v.getId()));
        // Compares order as well as ids, so the feed must keep the server's order.
        assertEquals(expected, shown);
        TextView like = rv.getChildAt(0).findViewById(R.id.ctrl_like);
        String id = shown.get(0);
        int before = server.likeCount(id);
        boolean liked = like.isSelected();
        like.performClick();
        // The count moves by one in either direction depending on the start state, as in
        // FeedTest's like test.
        waitUntil(() -> server.likeCount(id) == before + (liked ? -1 : 1));
        assertEquals(!liked, like.isSelected());
        like.performClick();
        // The second click returns the server's count to its first value.
        waitUntil(() -> server.likeCount(id) == before);
        rv.getChildAt(0).findViewById(R.id.ctrl_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Waits until the title shows a count in place of its first text, meaning the sheet's
        // comments arrived.
        waitUntil(() -> ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString().endsWith("条评论"));
    }

    @Test
    public void refreshAfterUnfollowingEveryoneEmptiesTheFollowFeed() {
        String xm = "13800000001"; // 小明 follows only 视频达人 (4)
        loginAs(xm);
        RecyclerView rv = followFeed(openMain());
        // Unfollows through the API, not the UI, so the open feed is stale until refreshed.
        api("/api/follow/cancel", "{\"id\":\"4\"}", xm);
        try {
            pullToRefresh((SwipeRefreshLayout) rv.getParent());
            // With no followed authors the refreshed list has no rows.
            waitUntil(() -> rv.getChildCount() == 0);
        } finally {
            // Runs even when the wait fails, so the shared server keeps this follow for later
            // tests.
            api("/api/follow/add", "{\"id\":\"4\"}", xm);
        }
    }

    @Test
    public void followFeedHeadOpensTheAuthorsPage() {
        loginAs(XH);
        RecyclerView rv = followFeed(openMain());
        VideoBean first = rows(rv).get(0);
        rv.getChildAt(0).findViewById(R.id.ctrl_avatar).performClick();
        // The tap starts the author page through the application, where Robolectric records the
        // intent.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VidoaActvity.class.getName(), page.getComponent().getClassName());
        // The author's user id travels in the "ids" extra.
        assertEquals(first.getUserId(), page.getStringExtra("ids"));
        VidoaActvity author = Robolectric.buildActivity(VidoaActvity.class, page).setup().get();
        // The nickname appears once the page's user data has loaded.
        waitUntil(() -> first.getNickName().equals(text(author, R.id.tv_name)));
    }

    @Test
    public void loggedOutFollowFeedStaysEmpty() {
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Waiting for the other page gives the looper time, so the follow list has had its chance
        // to load before it is found empty.
        feed(main); // the 娱乐 page has loaded meanwhile
        assertEquals(0, list(main, FollowVidos.class).getAdapter().getItemCount());
    }

    @Test
    public void authorPageShowsProfileCountsVideosAndTogglesFollow() {
        loginAs(XH);
        // Fetched first so the follow state after the early tap can be compared with it.
        JSONObject author = author("4");
        // A tap on follow before the user's data has arrived does nothing.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> new TestScheduler()); // answers held back
        try {
            VidoaActvity early = Robolectric.buildActivity(VidoaActvity.class,
                    new Intent(RuntimeEnvironment.getApplication(), VidoaActvity.class).putExtra("ids", "4")).setup().get();
            early.findViewById(R.id.is_follow).performClick();
        } finally {
            // Reset in finally so later screens receive their answers again.
            RxAndroidPlugins.reset();
        }
        // An unchanged IsFollow shows the early tap sent nothing.
        assertEquals(author.getBooleanValue("IsFollow"), author("4").getBooleanValue("IsFollow"));

        VidoaActvity page = authorPage("4");
        RecyclerView grid = page.findViewById(R.id.fHOverview_rV_scene);
        // The grid should hold the server's first page of up to 20 videos.
        int videos = api("/api/video/user_video", "{\"page_index\":1,\"page_size\":20,\"user_id\":\"4\"}", XH).getJSONArray("DataList").size();
        waitUntil(() -> grid.getAdapter().getItemCount() == videos);
        assertEquals(author.getString("FollowCount"), text(page, R.id.tv1));
        assertEquals(author.getString("FansCount"), text(page, R.id.tv2));
        assertEquals(author.getString("LikeCount"), text(page, R.id.tv3));
        boolean followed = author.getBooleanValue("IsFollow");
        ImageView toggle = page.findViewById(R.id.is_follow);
        // The drawable's resource id tells the state: btn_yiguanzhu when followed, btn_guanzhu
        // when not.
        assertEquals(followed ? R.mipmap.btn_yiguanzhu : R.mipmap.btn_guanzhu, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        waitUntil(() -> author("4").getBooleanValue("IsFollow") != followed);
        assertEquals(followed ? R.mipmap.btn_guanzhu : R.mipmap.btn_yiguanzhu, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        // The second tap returns the follow state to its start for the tests that follow.
        waitUntil(() -> author("4").getBooleanValue("IsFollow") == followed);
    }

    @Test
    public void gridTapOpensLookNewsOnTheTappedVideo() {
        VidoaActvity page = authorPage("4");
        RecyclerView grid = page.findViewById(R.id.fHOverview_rV_scene);
        // Two cells are needed to tap the second one.
        waitUntil(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).performClick();
        Intent look = shadowOf(page).getNextStartedActivity();
        assertEquals(LookNews.class.getName(), look.getComponent().getClassName());
        // The tapped video travels whole, as a Serializable under "data".
        VideoBean tapped = (VideoBean) look.getSerializableExtra("data");
        // rows() works on the grid too, its adapter holding VideoBean rows.
        assertEquals(rows(grid).get(1).getId(), tapped.getId());
        RecyclerView player = Robolectric.buildActivity(LookNews.class, look).setup().get().findViewById(R.id.recyclerview);
        // Waits until the first attached row's player is the one started.
        waitUntil(() -> player.getChildCount() > 0 && Jzvd.CURRENT_JZVD == player.getChildAt(0).findViewById(R.id.videoplayer));
        // LookNews opens positioned on the tapped index, 1, not at the top.
        assertEquals(1, player.getChildAdapterPosition(player.getChildAt(0)));
        assertEquals("http://api.example" + tapped.getVideoPath(), Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());
    }

    /** Switches the demand tab to 关注 and waits for its first page. */
    private static RecyclerView followFeed(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView rv = list(main, FollowVidos.class);
        // Waits for the first row, as feed() does for the other tab.
        waitUntil(() -> rv.getChildCount() > 0);
        return rv;
    }

    private static VidoaActvity authorPage(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VidoaActvity.class).putExtra("ids", userId);
        VidoaActvity page = Robolectric.buildActivity(VidoaActvity.class, intent).setup().get();
        // The nickname turning non-empty shows the profile has loaded.
        waitUntil(() -> !text(page, R.id.tv_name).isEmpty());
        return page;
    }

    private static String text(Activity screen, int id) {
        // Casts straight to TextView, so the id must name a TextView on that screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The user's data as 小红 sees it (IsFollow, counts). */
    private static JSONObject author(String userId) {
        // Always asks as the logged-in test user, so IsFollow is that user's view of the author.
        return api("/api/video/user_data", "{\"user_id\":\"" + userId + "\"}", XH);
    }
}
