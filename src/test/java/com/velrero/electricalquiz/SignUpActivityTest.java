/*
 * Tests the SignUpActivity form against BackendStandIn. fillForm enters valid fields, and
 * leaveUsername moves focus away from the username field, which starts the availability check; it
 * then waits for the check's toast and for the field to be enabled again. submit clicks the button
 * and runs one main-looper pass, so local validation shows at once while network replies still
 * need await.
 */
package com.velrero.electricalquiz;

import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.velrero.electricalquiz.models.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends BackendTest {

    private SignUpActivity activity;

    @Before
    public void fillForm() {
        activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        activity.ET_name.setText("Ann");
        activity.ET_email.setText("ann@example.com");
        // Focus is put on the username field first, so that the focus change in leaveUsername
        // counts as leaving it.
        activity.ET_username.requestFocus();
        activity.ET_username.setText("ann");
        activity.ET_password.setText("secret");
        activity.ET_password_second.setText("secret");
    }

    private void leaveUsername(String expectedToast) throws Exception {
        activity.ET_password.requestFocus();
        // Waiting for isEnabled as well ensures the check's reply has been fully applied.
        await(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()) && activity.ET_username.isEnabled());
    }

    private void submit() {
        activity.BT_sign_up_submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freeUsernameRegistersSavesUserAndOpensMenu() throws Exception {
        leaveUsername("Username available");
        submit();
        // Peeking leaves the intent in place for the assertion below to take.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(QuizMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ann@example.com", backend.account("ann").email);
        UserModel saved = activity.getSavedUser();
        // The saved id must be the one the backend assigned, and the points start at 0.
        assertEquals(backend.account("ann").id, saved.getId());
        assertEquals("ann@example.com", saved.getEmail());
        assertEquals(0, saved.getTotalpoints());
        // The password is saved separately under USER_PASSWORD, the same key that
        // BackendTest.saveUser writes.
        assertEquals("secret", Hawk.get("USER_PASSWORD"));
    }

    @Test
    public void takenUsernameOrEmptyFieldBlocksSubmit() throws Exception {
        backend.register("Other", "ann", "other@example.com", "pw", null);
        leaveUsername("Username not available");
        assertEquals("Username not available", activity.ET_username.getError().toString());
        submit();
        // After a taken name, submitting replaces the error with the invalid-username message
        // instead of sending anything.
        assertEquals("Enter a valid username", activity.ET_username.getError().toString());

        activity.ET_name.setText("");
        submit();
        assertEquals("Enter your name", activity.ET_name.getError().toString());
        // The single request is the availability check; neither failed submit reached the backend.
        assertEquals(1, backend.requests.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void usernameTakenBeforeSubmitIsReported() throws Exception {
        leaveUsername("Username available");
        // The name is registered after the check has already passed, so only the sign-up call sees
        // the conflict.
        backend.register("Other", "ann", "other@example.com", "pw", null);
        submit();
        await(() -> "Username exists. Try another one.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void networkFailurePutsButtonInErrorState() throws Exception {
        leaveUsername("Username available");
        // With the backend stopped, the request fails to connect, and the screen reports this as a
        // network error with progress -1.
        backend.stop();
        submit();
        await(() -> activity.BT_sign_up_submit.getProgress() == -1);
        assertEquals("Network error. Try again.", ShadowToast.getTextOfLatestToast());
    }
}
