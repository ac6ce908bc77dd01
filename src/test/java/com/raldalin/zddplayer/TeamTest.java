/*
 * Checks the team page against an invite chain built through the server: a leader, a direct
 * invitee, and that invitee's own invitee. Only the direct invitee certifies a real name, and the
 * reward figures depend on that. A second test opens the page for an account that has invited
 * nobody.
 */
package com.raldalin.zddplayer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.activity.user.MytuanDui;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.raldalin.zddplayer.TasksTest.call;
import static com.raldalin.zddplayer.TasksTest.register;
import static com.raldalin.zddplayer.TasksTest.row;
import static org.junit.Assert.assertEquals;

/** Team (MytuanDui): rewards and the direct and indirect invitees. */
public class TeamTest extends AppTestBase {

    @Test
    public void teamShowsRewardsAndDirectAndIndirectInvitees() throws Exception {
        // Each register call returns the login Result, and its InviteCode links the next account
        // to this one.
        String leader = register("13900010021", "").getString("InviteCode");
        JSONObject direct = register("13900010022", leader);
        register("13900010023", direct.getString("InviteCode"));
        // Certification is posted with the direct invitee's own session token.
        call("/api/user/certification", direct.getString("SessionToken"), "name", "张三", "identity_no", "110101199001010011");
        loginAs("13900010021");
        View page = openTeam();
        RecyclerView list = page.findViewById(R.id.recycler);
        // settled: the rewards are in and paging has ended (the load-more row is gone)
        waitUntil(() -> "我的直推(1)".equals(text(page, R.id.tv1)) && "1.00".equals(text(page, R.id.tv_arriveamount))
                && list.getAdapter().getItemCount() == 1);
        assertEquals("0.50", text(page, R.id.tv_waitamount)); // the direct invitee is certified, the indirect one not
        assertEquals("用户0022", text(row(list, 0), R.id.tv_NickName));
        assertEquals("139****0022", text(row(list, 0), R.id.tv_time));

        // tv2 switches the list to indirect invitees. Both its label and the item count must
        // settle before the check.
        page.findViewById(R.id.tv2).performClick();
        waitUntil(() -> "我的间推(1)".equals(text(page, R.id.tv2)) && list.getAdapter().getItemCount() == 1);
        assertEquals("用户0023", text(row(list, 0), R.id.tv_NickName));
    }

    @Test
    public void emptyTeamShowsNoMembers() throws Exception {
        register("13900010024", "");
        loginAs("13900010024");
        View page = openTeam();
        // The empty list is reported by a toast, and the count label shows zero.
        waitToast("暂无人员");
        assertEquals("我的直推(0)", text(page, R.id.tv1));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    private static View openTeam() {
        // Returns the content view so the tests can read the page's views without holding the
        // activity.
        return Robolectric.buildActivity(MytuanDui.class).setup().get().findViewById(android.R.id.content);
    }
}
