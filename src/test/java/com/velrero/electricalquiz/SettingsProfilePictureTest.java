/*
 * Walks through picking a profile picture on SettingsActivity. Without storage permission, the
 * first click only triggers the permission request; once both permissions are granted, a click
 * starts an ACTION_PICK intent. A 200x100 PNG is returned as the pick result. The file whose path
 * Hawk holds under PROF_PIC_PATH must be 64x64, and a newly opened settings screen must show that
 * bitmap.
 */
package com.velrero.electricalquiz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.velrero.electricalquiz.models.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsProfilePictureTest {

    @Test
    public void pickedPictureIsScaledSavedAndShownAgain() throws Exception {
        Hawk.put("USER", new Gson().fromJson("{id:7,name:'Ann',email:'ann@example.com'}", UserModel.class));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);

        // without the storage permission it is asked for and no pick starts
        settings.IB_profile_pic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 holds the write permission because checkReadWriteReqPermission requests read
        // first and then write.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[1]);
        // The permission request is recorded as a started activity, so it must be taken off the
        // queue before the next entry can be examined.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivityForResult().intent.getAction());
        assertNull(shadow.getNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.IB_profile_pic.performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picked = new File(settings.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 200 by 100 source that ends up 64 by 64 shows the picture is scaled to a fixed
            // size, whatever its aspect ratio.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the pick result back to the activity, paired with the intent it
        // started.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap saved = BitmapFactory.decodeFile(Hawk.<String>get("PROF_PIC_PATH"));
        assertEquals(64, saved.getWidth());
        assertEquals(64, saved.getHeight());

        // A fresh instance shows that the picture is loaded from the saved path rather than kept
        // in memory.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Lets any work the screen has posted finish before the drawable is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reopened.IB_profile_pic.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) reopened.IB_profile_pic.getDrawable()).getBitmap().getWidth());
    }
}
