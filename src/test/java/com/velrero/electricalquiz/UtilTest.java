/*
 * Checks Util's preference helpers, its ad counter and its connectivity test on Robolectric's
 * application context. The first test shows that int, string and user values are removed by
 * logoutPref. The other tests pin down the rhythm of the ads and show that being connected depends
 * on an active network.
 */
package com.velrero.electricalquiz;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.velrero.electricalquiz.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesAndUserSurviveUntilLogoutClearsMypref() {
        Util.saveBoolPreferences(context, "sound", true);
        Util.saveIntPreferences(context, "level", 3);
        Util.saveStringPreferences(context, "lang", "en");
        // The id is a string here, unlike the int id of UserModel.
        Util.saveUserDetailFull(context, new Gson().fromJson("{id:'9',name:'Ann',email:'a@x.org',phone:'555'}", User.class));

        assertTrue(Util.getBoolPreferences(context, "sound"));
        assertEquals(3, Util.getIntPreferences(context, "level", 0));
        assertEquals("en", Util.getStringPreferences(context, "lang", ""));
        User user = Util.getLoginUser(context);
        assertEquals("9", user.getId());
        assertEquals("555", user.getPhone());

        Util.logoutPref(context);
        assertEquals(0, Util.getIntPreferences(context, "level", 0));
        assertEquals("", Util.getStringPreferences(context, "lang", ""));
        // After logout the saved user reads back as null, not as an empty User.
        assertEquals(null, Util.getLoginUser(context));
        // booleans live in the default file, which logout leaves alone
        assertTrue(Util.getBoolPreferences(context, "sound"));
    }

    @Test
    public void adShowsOnceInSixCalls() {
        List<Boolean> shown = new ArrayList<>();
        // Twelve calls of setAdCount followed by shouldAdShow give true only at calls 5 and 11, so
        // an ad shows once every six calls, starting at the fifth.
        for (int i = 0; i < 12; i++) {
            Util.setAdCount(context);
            shown.add(Util.shouldAdShow(context));
        }
        assertEquals(Arrays.asList(false, false, false, false, true, false,
                false, false, false, false, true, false), shown);
    }

    @Test
    public void connectedOnlyWithAnActiveNetwork() {
        // Robolectric starts with an active network, and clearing it makes isConnected return
        // false.
        assertTrue(Util.isConnected(context));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Util.isConnected(context));
    }
}
