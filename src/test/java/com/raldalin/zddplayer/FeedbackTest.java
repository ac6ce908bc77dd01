/*
 * Checks the feedback form FaceBacke as a logged-in user: a submit with empty text neither
 * finishes the form nor starts an activity, and a submit with text finishes it and opens
 * FaceBackeOk, whose title is then checked.
 */
package com.raldalin.zddplayer;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.raldalin.zddplayer.activity.user.FaceBacke;
import com.raldalin.zddplayer.activity.user.FaceBackeOk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTestBase {

    @Test
    public void emptyTextSendsNothingAndSubmittedTextOpensTheThanksPage() {
        loginAs("13800000004");
        FaceBacke form = Robolectric.buildActivity(FaceBacke.class).setup().get();

        form.findViewById(R.id.titel_right).performClick();
        // The condition is true at once, so this runs the main looper a single time, letting any
        // reaction to the empty tap happen before the checks.
        waitUntil(() -> true);
        assertFalse(form.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.ev_facebake)).setText("张三 13900011100 团队20人");
        form.findViewById(R.id.titel_right).performClick();
        // The form finishing marks the submit as done.
        waitUntil(form::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FaceBackeOk.class.getName(), next.getComponent().getClassName());
        // Had the empty submit gone out, the server's 请填写反馈内容 would have been shown.
        assertFalse(ShadowToast.showedToast("请填写反馈内容"));
        // The thanks page is built from the captured intent.
        TextView title = Robolectric.buildActivity(FaceBackeOk.class, next).setup().get().findViewById(R.id.title_text);
        assertEquals("报名成功", title.getText().toString());
    }
}
