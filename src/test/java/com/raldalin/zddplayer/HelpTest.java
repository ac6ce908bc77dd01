/*
 * Drives the help screens through Robolectric. The help list loads its questions, a tapped
 * question starts the next screen, and that screen is built from the Intent the tap recorded, so
 * its extras reach it. One test checks that a withdrawal question opens the article screen with
 * that title and body. The other checks that a task question lower in the list opens the tutorial
 * screen. The open helper joins the two steps: it reads the last started Intent and asserts its
 * target class before building it.
 */
package com.raldalin.zddplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.zddplayer.activity.HelpList;
import com.raldalin.zddplayer.activity.HelpNwes;
import com.raldalin.zddplayer.activity.VidiaoCaozuo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends AppTestBase {

    @Test
    public void questionOpensItsArticle() {
        HelpList list = Robolectric.buildActivity(HelpList.class).setup().get();
        // The list fills its questions after setup, so the question text is waited for before the
        // category heading is asserted.
        waitUntil(() -> find(list.getWindow().getDecorView(), "提现多久能够到账？") != null);
        assertNotNull(find(list.getWindow().getDecorView(), "提现问题"));

        find(list.getWindow().getDecorView(), "提现多久能够到账？").performClick();
        TextView content = open(HelpNwes.class).findViewById(R.id.tv_newscontent);
        waitUntil(() -> content.getText().toString().contains("审核中"));
        assertEquals("提现多久能够到账？", ((TextView) content.getRootView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void quickTaskQuestionOpensTheTutorial() {
        HelpList list = Robolectric.buildActivity(HelpList.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // All five entries are waited for before scrolling, because a RecyclerView only holds
        // views for laid-out items. Position 3 must be scrolled in before its row can be searched.
        waitUntil(() -> recycler.getAdapter().getItemCount() == 5);
        recycler.scrollToPosition(3);
        waitUntil(() -> find(recycler, "如何快速刷任务") != null);

        find(recycler, "如何快速刷任务").performClick();
        Activity tutorial = open(VidiaoCaozuo.class);
        TextView title = tutorial.findViewById(R.id.tv_title);
        waitUntil(() -> "如何快速刷任务".equals(title.getText().toString()));
        assertTrue(((TextView) tutorial.findViewById(R.id.tv_newscontent)).getText().toString().contains("签到"));
    }

    /** Continues into the screen the last click started, which must be of the given class. */
    private static <T extends Activity> T open(Class<T> cls) {
        // Reads the application-wide started-activity queue, so it sees starts from any activity.
        // Each call takes one entry off the queue, so a second call after one click would get null
        // and fail on getComponent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Building from the recorded Intent lets the screen read the same extras the click put
        // there.
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
