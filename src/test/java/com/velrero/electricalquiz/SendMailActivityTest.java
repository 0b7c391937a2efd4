/*
 * Tests the send-mail screen against BackendStandIn. For a registered user, the request lands in
 * the outbox with the saved id, username, email and points. With an id the test expects the
 * backend to refuse, the outbox stays empty and the button ends in its error state.
 */
package com.velrero.electricalquiz;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SendMailActivityTest extends BackendTest {

    @Test
    public void submitSendsMailAndShowsSuccess() throws Exception {
        BackendStandIn.Account account = backend.register("Ann", "ann", "ann@example.com", "pw", null);
        // The points are set before saveUser copies the account, so the saved user carries 40 and
        // the mail must report "40".
        account.totalpoints = 40;
        saveUser(account, "pw");
        SendMailActivity activity = Robolectric.buildActivity(SendMailActivity.class).setup().get();
        assertEquals("ann@example.com", activity.ET_email.getText().toString());

        activity.APB_submit.performClick();
        await(() -> activity.CV_success_msg.getVisibility() == View.VISIBLE);
        // A progress of 100 marks the finished state, while the other test waits for -1 as the
        // error state.
        assertEquals(100, activity.APB_submit.getProgress());
        assertEquals(1, backend.outbox.size());
        Map<String, String> mail = backend.outbox.get(0);
        assertEquals(String.valueOf(account.id), mail.get("id"));
        assertEquals("ann", mail.get("userName"));
        assertEquals("ann@example.com", mail.get("email"));
        assertEquals("40", mail.get("totalpoints"));
    }

    @Test
    public void unknownUserShowsErrorState() throws Exception {
        BackendStandIn.Account account = backend.register("Ann", "ann", "ann@example.com", "pw", null);
        // The saved user is given an id other than the registered one, which this test expects the
        // backend to refuse.
        account.id = 99;
        saveUser(account, "pw");
        SendMailActivity activity = Robolectric.buildActivity(SendMailActivity.class).setup().get();

        activity.APB_submit.performClick();
        await(() -> activity.APB_submit.getProgress() == -1);
        assertTrue(backend.outbox.isEmpty());
        assertEquals(View.GONE, activity.CV_success_msg.getVisibility());
    }
}
