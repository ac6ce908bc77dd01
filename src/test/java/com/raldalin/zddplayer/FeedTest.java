/*
 * Drives the entertainment feed through Robolectric, both in MainActivity's demand tab and in
 * PlayListActivity, and checks what it shows against direct calls to the test server made by
 * api(). Each test opens a screen, gets the list through feed(), which finds the AllVidos fragment
 * by type and waits for rows, moves through it with showVideo or swipeTo, and checks the started
 * player with assertPlaying. Server-side effects such as likes, view counts, red packets and
 * balance are read back from the shared server object or api() rather than from the UI alone.
 * serveClips runs before each test so the shadow MediaPlayer knows the clip URLs. Several helpers
 * are package-visible and reused by FollowFeedTest.
 */
package com.raldalin.zddplayer;

import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldalin.zddplayer.activity.play.PlayListActivity;
import com.raldalin.zddplayer.bean.VideoBean;
import com.raldalin.zddplayer.fragment.AllVidos;
import com.raldalin.zddplayer.fragment.FollowVidos;
import com.raldalin.zddplayer.fragment.FragmentDemand;
import com.raldalin.zddplayer.view.JzvdStdTikTok;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 娱乐 feed (AllVidos) in the demand tab and in PlayListActivity: paging, playback, the overlay's actions, red packets. */
public class FeedTest extends AppTestBase {
    /**
     * Phone number passed to loginAs and used as the caller in api() for the logged-in tests.
     */
    static final String XH = "13800000002";
    /**
     * Duration given to every registered clip; playToEnd advances the looper clock by this plus
     * 500 ms so the clip runs out.
     */
    static final int CLIP_MS = 3000;

    @Before
    public void serveClips() {
        // Registers clip ids 1 to 12 with a 3000 ms duration and no preparation delay, so the
        // shadow MediaPlayer has media info for these sources.
        for (int id = 1; id <= 12; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://api.example/media/video/" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
        }
    }

    @Test
    public void firstPagePlaysTheNewestVideoAndReportsItsView() {
        // The expected newest video comes from page 1 with size 1, fetched straight from the
        // server and independent of the UI.
        JSONObject newest = api("/api/video/list", "{\"page_index\":1,\"page_size\":1}", null).getJSONArray("DataList").getJSONObject(0);
        // Read before the screen opens, so the later wait for one more view measures only the
        // report sent when this playback starts.
        int views = viewTimes(newest.getString("Id"));
        RecyclerView rv = feed(openMain());
        assertEquals(newest.getString("Id"), rows(rv).get(0).getId());
        // A first page holds five rows; the footer position used in the paging and showVideo
        // helpers depends on this.
        assertEquals(5, rows(rv).size());
        assertEquals(newest.getString("Title"), text(rv.getChildAt(0), R.id.ctrl_title));
        assertPlaying(rv, 0);
        // Waited for, not asserted, because the view report goes out on the app's network threads.
        waitUntil(() -> viewTimes(newest.getString("Id")) == views + 1);
    }

    @Test
    public void pagingLoadsTheNextPageAndRefreshReloadsPageOne() {
        RecyclerView rv = feed(openMain());
        swipeTo(rv, 5); // the load-more footer after the first page
        // Landing on the footer asks for page 2, which appends five rows, taking the data from 5
        // to 10.
        waitUntil(() -> rows(rv).size() == 10);
        // Position 5 is now the first row of page 2, not the footer, so it must start playing.
        swipeTo(rv, 5);
        assertPlaying(rv, 5);
        swipeTo(rv, 0);
        // The list's direct parent is the pull-to-refresh layout; page() relies on the same
        // nesting.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) rv.getParent();
        pullToRefresh(refresh);
        // A refresh replaces the data with page one instead of appending to it, so the count drops
        // from 10 back to 5.
        waitUntil(() -> rows(rv).size() == 5);
        // A second of looper time lets the refresh finish before the spinner is checked.
        idle(1000);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void playListActivityHostsTheFeed() {
        // setup() takes the activity through create, start and resume; its feed fragment is then
        // found by type, as in MainActivity.
        PlayListActivity list = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        RecyclerView rv = feed(list);
        assertEquals(5, rows(rv).size());
        assertPlaying(rv, 0);
    }

    @Test
    public void likeAndUnlikeFromTheOverlay() {
        // The token is stored before the activity starts, so the overlay's like requests go out as
        // this user.
        loginAs(XH);
        RecyclerView rv = feed(openMain());
        showVideo(rv, "12");
        TextView like = rv.getChildAt(0).findViewById(R.id.ctrl_like);
        boolean liked = like.isSelected();
        int before = server.likeCount("12");
        // The start state comes from the server's data, so the expected count moves by one in
        // either direction: an unliked video with 4 likes gives after = 5, and the second click
        // brings it back to 4.
        int after = before + (liked ? -1 : 1);
        like.performClick();
        waitUntil(() -> server.likeCount("12") == after);
        assertEquals(!liked, like.isSelected());
        assertEquals(String.valueOf(after), like.getText().toString());
        // The second click also returns the server's count to its first value for the tests that
        // follow.
        like.performClick();
        waitUntil(() -> server.likeCount("12") == before);
        assertEquals(liked, like.isSelected());
        assertEquals(String.valueOf(before), like.getText().toString());
    }

    @Test
    public void commentSheetListsTheCommentsAndStopsPaging() {
        RecyclerView rv = feed(openMain());
        showVideo(rv, "12");
        // Taps the overlay's comment button and takes the newest dialog as the sheet.
        Dialog sheet = openComments(rv);
        RecyclerView list = sheet.findViewById(R.id.recyclerview);
        TextView title = sheet.findViewById(R.id.tv_title);
        // the footer asks for page 2, whose "[]" must end paging: then the rows alone match the count
        waitUntil(() -> list.getAdapter().getItemCount() >= 3
                && title.getText().toString().equals("(" + list.getAdapter().getItemCount() + ")条评论"));
        // The first row is the first comment the server holds for video 12.
        assertEquals("拍得真好", text(list.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void postedCommentAppearsInTheSheet() {
        loginAs(XH);
        RecyclerView rv = feed(openMain());
        showVideo(rv, "9");
        Dialog sheet = openComments(rv);
        TextView title = sheet.findViewById(R.id.tv_title);
        RecyclerView list = sheet.findViewById(R.id.recyclerview);
        // Video 9 starts this test with no comments, so the title shows the empty-state text.
        assertEquals("暂无评论", title.getText().toString());
        sheet.findViewById(R.id.tv_pinlun).performClick();
        // The sheet's comment button opens a second dialog, the input, which becomes the newest
        // dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.tv_pinlun)).setText("海边真美");
        input.findViewById(R.id.tv_comit).performClick();
        // Both the count in the title and the single row show that the sheet reloaded after the
        // post.
        waitUntil(() -> "(1)条评论".equals(title.getText().toString()) && list.getChildCount() == 1);
        // The input dialog has been dismissed once the post went through.
        assertFalse(input.isShowing());
        assertEquals("海边真美", text(list.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void shareSheetOpensAndCloses() {
        RecyclerView rv = feed(openMain());
        // The share button opens a sheet; its cancel button must hide it again.
        rv.getChildAt(0).findViewById(R.id.ctrl_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_cansl).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void followingFromTheOverlayPutsTheAuthorInTheFollowFeed() {
        loginAs(XH);
        MainActivity main = openMain();
        RecyclerView rv = feed(main);
        showVideo(rv, "8"); // 阿强's, whom 小红 does not follow
        View follow = rv.getChildAt(0).findViewById(R.id.ctrl_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // The button hides straight away, before any answer; the wait below confirms the server
        // recorded the follow of user 3, who posted video 8.
        assertEquals(View.GONE, follow.getVisibility());
        waitUntil(() -> api("/api/video/user_data", "{\"user_id\":\"3\"}", XH).getBooleanValue("IsFollow"));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The ViewPager's second page hosts FollowVidos, whose list is found by fragment type.
        RecyclerView followed = list(main, FollowVidos.class);
        // Reloads the follow feed so the newly followed author's videos are fetched.
        pullToRefresh((SwipeRefreshLayout) followed.getParent());
        waitUntil(() -> rows(followed).stream().anyMatch(v -> v.getId().equals("8")));
    }

    @Test
    public void watchingAPacketVideoToTheEndClaimsAPacket() {
        loginAs(XH);
        MainActivity main = openMain();
        RecyclerView rv = feed(main);
        // Taken before playback so the later wait can compare it with the server's new balance.
        TextView shownBalance = balance(main);
        TextView badge = page(rv).findViewById(R.id.tv_allmoney_bag);
        showVideo(rv, "12");
        // Packets left and balance are read from the server before playing, so the claim is
        // measured as a change.
        int left = server.redpacketSurplus("12");
        double balance = server.balance(XH);
        // The badge shows claimed over a total of 10: with 7 left it reads "3/10".
        assertEquals((10 - left) + "/10", badge.getText().toString());
        assertEquals(View.VISIBLE, ((View) shownBalance.getParent()).getVisibility());
        // Reaching STATE_AUTO_COMPLETE is what leads to the claim checked below.
        playToEnd(rv);
        waitUntil(() -> server.redpacketSurplus("12") == left - 1);
        // One claim adds 0.5 to the balance; the 0.001 tolerance absorbs double rounding.
        assertEquals(balance + 0.5, server.balance(XH), 0.001);
        // With 7 left before, the badge now reads "4/10".
        assertEquals((10 - left + 1) + "/10", badge.getText().toString());
        assertEquals(View.VISIBLE, page(rv).findViewById(R.id.iv_opened).getVisibility());
        // The shown balance updates after the server does, so it is waited for and compared in
        // String.valueOf form.
        waitUntil(() -> shownBalance.getText().toString().equals(String.valueOf(server.balance(XH))));
    }

    @Test
    public void loggedOutViewerClaimsNoPacket() {
        MainActivity main = openMain();
        RecyclerView rv = feed(main);
        // Without a token the balance's parent container is hidden.
        assertEquals(View.GONE, ((View) balance(main).getParent()).getVisibility());
        showVideo(rv, "12");
        int left = server.redpacketSurplus("12");
        playToEnd(rv);
        // After a full playback the opened-packet image stays hidden and the server's count of
        // packets left is unchanged.
        assertEquals(View.GONE, page(rv).findViewById(R.id.iv_opened).getVisibility());
        assertEquals(left, server.redpacketSurplus("12"));
    }

    // ---- helpers ----

    static MainActivity openMain() {
        // setup() runs the activity up to resumed, which starts the first page load.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The 娱乐 list, once its first page is on screen. */
    static RecyclerView feed(FragmentActivity screen) {
        // Searched for through the whole fragment tree, since the feed sits in nested fragments.
        RecyclerView rv = list(screen, AllVidos.class);
        waitUntil(() -> rv.getChildCount() > 0);
        return rv;
    }

    static RecyclerView list(FragmentActivity screen, Class<? extends Fragment> feed) {
        // Reads the list from the fragment's view, so the fragment must have created its view
        // already.
        return find(screen.getSupportFragmentManager(), feed).getView().findViewById(R.id.recyclerview);
    }

    /** The balance in the demand tab's badge (ll_pai, its parent). */
    private static TextView balance(MainActivity main) {
        // Looks up the demand fragment through the same tree search and reads tv_blance from its
        // view.
        return find(main.getSupportFragmentManager(), FragmentDemand.class).getView().findViewById(R.id.tv_blance);
    }

    /** The feed fragment's page: the list under its pull-to-refresh, and the red-packet badge. */
    private static View page(RecyclerView rv) {
        // Climbs from the list through the pull-to-refresh layout to the fragment's page; a change
        // to that nesting breaks this and the refresh casts.
        return (View) rv.getParent().getParent();
    }

    /**
     * Depth-first: each fragment is checked, then its child fragments, and the first match is
     * returned; null when the tree has none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<VideoBean> rows(RecyclerView rv) {
        // The cast holds for the lists these tests read, whose adapters are BaseQuickAdapter of
        // VideoBean; getData is the adapter's backing list, so appended pages show up in it.
        return ((BaseQuickAdapter<VideoBean, ?>) rv.getAdapter()).getData();
    }

    private static void idle(long ms) {
        // Moves the main looper's virtual clock forward and runs what comes due; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Swipes the feed to a row and lets it snap. */
    private static void swipeTo(RecyclerView rv, int position) {
        // The smooth scroll posts its frames to the looper, so 40 steps of 50 ms give two seconds
        // of virtual time to scroll and snap before the idle check.
        rv.smoothScrollToPosition(position);
        for (int i = 0; i < 40; i++) {
            idle(50);
        }
        waitUntil(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Swipes down the feed (loading pages on the way) until the video is the one on screen. */
    private static void showVideo(RecyclerView rv, String id) {
        // Walks the loaded rows; when p reaches the end it swipes to the footer at p and waits for
        // the next page. With 5 rows and the id on page 2, p reaches 5, the list grows to 10 and
        // the walk goes on from 5. If no further page comes, waitUntil fails.
        int p = 0;
        while (!id.equals(rows(rv).get(p).getId())) {
            if (++p == rows(rv).size()) {
                swipeTo(rv, p);
                int footer = p;
                waitUntil(() -> rows(rv).size() > footer);
            }
        }
        // Row 0 is already on screen after opening, so no swipe is needed.
        if (p > 0) {
            swipeTo(rv, p);
        }
        assertPlaying(rv, p);
    }

    /** The row is the one on screen and its player is the one started. */
    private static void assertPlaying(RecyclerView rv, int position) {
        // The first attached child is taken as the row on screen and must sit at the expected
        // position.
        assertEquals(position, rv.getChildAdapterPosition(rv.getChildAt(0)));
        JzvdStdTikTok player = rv.getChildAt(0).findViewById(R.id.videoplayer);
        // Jzvd.CURRENT_JZVD must be this row's player, not one from a row scrolled away.
        assertSame(player, Jzvd.CURRENT_JZVD);
        // With no surface yet the started player stays in PREPARING; playToEnd is what hands it
        // one.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        // Video paths are relative; the app plays them under the server's http host.
        assertEquals("http://api.example" + rows(rv).get(position).getVideoPath(), player.jzDataSource.getCurrentUrl());
    }

    /**
     * Plays the clip on screen to its end. Robolectric draws nothing, so the player's texture view
     * is handed its surface here; the shadow MediaPlayer then plays on the looper clock.
     */
    private static void playToEnd(RecyclerView rv) {
        JzvdStdTikTok player = rv.getChildAt(0).findViewById(R.id.videoplayer);
        // Cleared so the listener takes this surface texture as a new one and prepares the player,
        // instead of reusing a surface saved by an earlier test.
        JZMediaInterface.SAVED_SURFACE = null;
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
        // Playback has begun once the player is prepared and its media interface reports playing.
        waitUntil(() -> player.state == Jzvd.STATE_PREPARED && player.mediaInterface.isPlaying());
        // Advances the virtual clock past the clip's 3000 ms so the shadow player reaches its end.
        idle(CLIP_MS + 500);
        waitUntil(() -> player.state == Jzvd.STATE_AUTO_COMPLETE);
    }

    /** What a pull on the list ends in: the spinner shows and the listener runs (Robolectric runs no view animation). */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        // Shows the spinner as a pull would, then calls the listener stored in the layout's
        // private mListener field through reflection.
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    private static Dialog openComments(RecyclerView rv) {
        rv.getChildAt(0).findViewById(R.id.ctrl_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The comment button must open a sheet that is showing at once.
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private static int viewTimes(String id) {
        // Scans the first 100 videos for the id; one beyond them ends in the AssertionError below.
        for (Object o : api("/api/video/list", "{\"page_index\":1,\"page_size\":100}", null).getJSONArray("DataList")) {
            if (((JSONObject) o).getString("Id").equals(id)) {
                return ((JSONObject) o).getIntValue("ViewTimes");
            }
        }
        throw new AssertionError("no video " + id);
    }

    /** Result of a request sent straight to the stand-in server (through the proxy the app uses), as the user or anonymous. */
    static JSONObject api(String path, String body, String phone) {
        try {
            // Uses https, as the app's API calls do; AppTestBase checks after each test that the
            // server saw no cleartext calls.
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.example" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (phone != null) {
                // The token goes in the AccessToken header; with a null phone the request is
                // anonymous.
                c.setRequestProperty("AccessToken", server.tokenFor(phone));
            }
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                // Returns the Result object of the JSON reply; an I/O error becomes an unchecked
                // exception below.
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("Result");
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
