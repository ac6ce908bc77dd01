/*
 * Tests the follow and fan lists of a seeded account. Each list lives in a tab fragment of the
 * MyLove screen; it is found by fragment class and then by its recycler view, and rows are matched
 * by the name text they show. The follow test flips the follow button twice and confirms each
 * state with a direct HTTP request to the server, so the data ends as it started for later tests.
 * Tapping a row in either list must open the user page with that user's id as the ids extra.
 */
package com.raldalin.zddplayer;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.activity.VidoaActvity;
import com.raldalin.zddplayer.activity.user.MyLove;
import com.raldalin.zddplayer.activity.user.love.Ismylove;
import com.raldalin.zddplayer.activity.user.love.myloveIs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11 job 4: follows and fans (MyLove) of 13800000001 小明, who follows user 4 and has fans 2 and 3. */
public class LoveTest extends AppTestBase {

    private static final String PHONE = "13800000001";

    @Test
    public void followsRowUnfollowsFollowsAndOpensTheUserPage() throws IOException {
        loginAs(PHONE);
        MyLove love = Robolectric.buildActivity(MyLove.class).setup().get();
        RecyclerView follows = list(love, Ismylove.class);
        waitUntil(() -> row(follows, "视频达人") != null);
        ImageView button = row(follows, "视频达人").findViewById(R.id.iv_follow);
        // The button shows one of two mipmaps, so the resource its drawable was created from tells
        // followed from not followed.
        assertEquals(R.mipmap.btn_yiguanzhu, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        // The icon changes only after the server call returns, hence the wait before asking the
        // server directly.
        waitUntil(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.ic_detail_add);
        assertFalse(follows4());
        button.performClick(); // follow again: the seed state returns
        waitUntil(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.btn_yiguanzhu);
        assertTrue(follows4());

        row(follows, "视频达人").performClick();
        // The row tap is read from this activity's own start queue, so starts from other screens
        // do not mix in.
        Intent page = shadowOf(love).getNextStartedActivity();
        assertEquals(VidoaActvity.class.getName(), page.getComponent().getClassName());
        assertEquals("4", page.getStringExtra("ids"));
    }

    @Test
    public void fansListsTheFansAndARowOpensTheFansPage() {
        loginAs(PHONE);
        MyLove love = Robolectric.buildActivity(MyLove.class).setup().get();
        RecyclerView fans = list(love, myloveIs.class);
        waitUntil(() -> row(fans, "小红") != null && row(fans, "阿强") != null);
        row(fans, "阿强").performClick();
        Intent page = shadowOf(love).getNextStartedActivity();
        assertEquals(VidoaActvity.class.getName(), page.getComponent().getClassName());
        assertEquals("3", page.getStringExtra("ids"));
    }

    /**
     * Throws rather than returning null, so a missing tab fails with its class name in the
     * message.
     */
    private static RecyclerView list(MyLove love, Class<? extends Fragment> tab) {
        for (Fragment f : love.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycler);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /**
     * Looks only at attached child views, so a row scrolled out of view yields null. Rows without
     * a name view are skipped.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tv = row.findViewById(R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) return row;
        }
        return null;
    }

    /** Whether 小明 follows user 4, asked straight at the stand-in server. */
    private static boolean follows4() throws IOException {
        // Sends the account's token in the AccessToken header with an empty JSON body, and runs
        // the request synchronously on the test thread.
        Request req = new Request.Builder().url("https://api.example/api/user/myfollow")
                .header("AccessToken", server.tokenFor(PHONE))
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            // Looks for a Result.DataList entry whose ToUserId is the string 4. A missing Result
            // or DataList throws a NullPointerException and fails the test.
            return JSON.parseObject(r.body().string()).getJSONObject("Result").getJSONArray("DataList")
                    .stream().anyMatch(f -> "4".equals(((JSONObject) f).getString("ToUserId")));
        }
    }
}
