/*
 * Static helpers for app preferences, the stored login user, a counter that spaces out ads, and a
 * network check. Most values live in the private preference file "mypref", but the boolean helpers
 * use the default shared preferences. As a result, logoutPref, which clears only "mypref", leaves
 * the booleans in place. setAdCount and shouldAdShow share the count under KEY_COUNT: it climbs
 * once per call and wraps to zero after reaching five.
 */
package com.velrero.electricalquiz;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.velrero.electricalquiz.models.User;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Util {
    public static final String KEY_LOGIN_OBJ = "keyloginobj";
    public static int exit = 0;
    public static String KEY_COUNT="keycounts";
    public static String balance="0";

    public static void saveBoolPreferences(Context context, String key, boolean value) {

        // Booleans go to the default preference file, which is separate from the "mypref" file
        // used by the other helpers.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean(key, value);
        // commit writes to storage before returning.
        editor.commit();

    }

    public static boolean getBoolPreferences(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                key, false);

    }

    /**
     * The Integer is unboxed for putInt, so a null value cannot be stored.
     */
    public static void saveIntPreferences(Context context, String key,
                                          Integer value) {

        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    public static int getIntPreferences(Context context, String key,
                                        int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);

    }

    public static void saveStringPreferences(Context context, String key,
                                             String value) {

        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();

    }

    public static String getStringPreferences(Context context, String key,
                                              String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    /**
     * The user is stored as a single JSON string under KEY_LOGIN_OBJ; apply writes in the
     * background, and the method returns true whatever the outcome.
     */
    public static boolean saveUserDetailFull(Context ctx, User loginUser) {
        Gson gson = new Gson();
        String json = gson.toJson(loginUser);
        SharedPreferences sp = ctx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_LOGIN_OBJ, json);
        editor.apply();
        return true;
    }

    /**
     * Reads back the JSON that saveUserDetailFull wrote under the same key.
     */
    public static User getLoginUser(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String json = preferences.getString(KEY_LOGIN_OBJ, "");
        Gson gson = new Gson();
        return gson.fromJson(json, User.class);
    }

    public static void saveCount(Context context, Integer value) {

        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_COUNT, value);
        editor.commit();

    }

    public static int getCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return preferences.getInt(KEY_COUNT, 0);
    }

    /**
     * True only once the counter has reached five, which takes five setAdCount calls starting from
     * zero.
     */
    public static boolean shouldAdShow(Context context) {
        Log.d("counter", ": "+getCount(context));
        if (getCount(context)> 4)
            return true;
        else
            return false;
    }

    /**
     * Successive calls store 1, 2, 3, 4, 5, and the call that finds 5 stores 0 so the cycle
     * restarts. Example: with v=4 the call stores 5, and the next call sees 5 > 4 and resets to 0.
     */
    public static void setAdCount(Context context) {
        int v=getCount(context);
        if (v>4){
            saveCount(context,0);
        }else {
            saveCount(context,++v);
        }
    }

    /**
     * Removes every key in "mypref", including the login user and the ad count; booleans saved
     * with saveBoolPreferences are in the default file and survive.
     */
    public static void logoutPref(Context ctx){

        SharedPreferences sp = ctx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so both the null case and
        // the not-connected case give false.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }
}
