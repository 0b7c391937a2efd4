/*
 * Exercises the profile and password forms of SettingsActivity against BackendStandIn. Each test
 * registers an account with password "old", saves it to Hawk and opens the screen, so the form
 * starts from that user. Local validation errors are checked after a single idle of the main
 * looper and must send no request. Accepted saves are awaited through the button's progress and
 * then checked on the backend's account object.
 */
package com.velrero.electricalquiz;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends BackendTest {

    private BackendStandIn.Account account;
    private SettingsActivity settings;

    @Before
    public void openSettings() {
        account = backend.register("Ann", "ann", "ann@example.com", "old", null);
        saveUser(account, "old");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void editProfileShowsSavedUserAndUpdatesIt() throws Exception {
        assertEquals("Ann", settings.ET_name.getText().toString());
        assertEquals("ann@example.com", settings.ET_email.getText().toString());

        settings.ET_name.setText("Anna");
        settings.ET_email.setText("anna@example.com");
        settings.BT_save_profile.performClick();
        await(() -> settings.BT_save_profile.getProgress() == 100);
        // The account object reflects what the backend stored, so its fields show whether the
        // update arrived.
        assertEquals("Anna", account.name);
        assertEquals("anna@example.com", account.email);
    }

    @Test
    public void emptyProfileFieldIsRefusedAndUnknownUserFails() throws Exception {
        settings.ET_email.setText("");
        settings.BT_save_profile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter your email", settings.ET_email.getError().toString());
        // No request was recorded, which shows the empty email was refused before any call was
        // made.
        assertEquals(0, backend.requests.size());

        // Changing the saved id makes the same valid form fail at the backend, and the failure
        // shows as progress -1.
        account.id = 99;
        saveUser(account, "old");
        settings.ET_email.setText("ann@example.com");
        settings.BT_save_profile.performClick();
        await(() -> settings.BT_save_profile.getProgress() == -1);
    }

    @Test
    public void changePasswordChecksOldAndRepeatThenUpdates() throws Exception {
        settings.ET_old_password.setText("wrong");
        settings.ET_new_password.setText("new");
        settings.ET_repeat_password.setText("new");
        settings.BT_save_password.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The old password is compared locally with the one saved under USER_PASSWORD, here "old".
        assertEquals("Password not matching", settings.ET_old_password.getError().toString());

        settings.ET_old_password.setText("old");
        settings.ET_repeat_password.setText("other");
        settings.BT_save_password.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Password not matching", settings.ET_repeat_password.getError().toString());
        // Neither refused attempt reached the backend.
        assertEquals(0, backend.requests.size());

        settings.ET_repeat_password.setText("new");
        settings.BT_save_password.performClick();
        await(() -> settings.BT_save_password.getProgress() == 100);
        assertEquals("new", account.password);

        // the new password is the one to give on the next change
        settings.ET_old_password.setText("new");
        settings.ET_new_password.setText("newer");
        settings.ET_repeat_password.setText("newer");
        settings.BT_save_password.performClick();
        // This waits for the backend's value rather than the progress, because progress may still
        // read 100 from the first change.
        await(() -> "newer".equals(account.password));
    }
}
