/*
 * Saves a user, opens the menu and clicks each button. For each click it checks which screen was
 * started and that this screen, built from the same intent, shows the saved name or email.
 */
package com.velrero.electricalquiz;

import android.content.Intent;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.velrero.electricalquiz.models.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizMenuActivityTest {

    @Test
    public void menuOpensSettingsAndSendMail() {
        // Gson accepts the unquoted keys and single quotes here, and totalpoints is left at 0.
        Hawk.put("USER", new Gson().fromJson("{id:7,name:'Ann',username:'ann',email:'ann@example.com'}", UserModel.class));
        QuizMenuActivity menu = Robolectric.buildActivity(QuizMenuActivity.class).setup().get();

        menu.findViewById(R.id.bt_quiz_menu_settings).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next call returns the
        // intent from the second click.
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Building the screen from the captured intent starts it the way the menu would.
        SettingsActivity settingsActivity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        assertEquals("Ann", settingsActivity.ET_name.getText().toString());

        menu.findViewById(R.id.bt_quiz_menu_send_mail).performClick();
        Intent sendMail = shadowOf(menu).getNextStartedActivity();
        assertEquals(SendMailActivity.class.getName(), sendMail.getComponent().getClassName());
        SendMailActivity sendMailActivity = Robolectric.buildActivity(SendMailActivity.class, sendMail).setup().get();
        assertEquals("ann@example.com", sendMailActivity.ET_email.getText().toString());
    }
}
