/*
 * Holds helpers that the app's screens share: reading and writing the signed-in user under one
 * Hawk key, a scale-in animation, a storage-permission check that asks for access when it is
 * missing, and writing a profile bitmap to app-private storage. Hawk must be initialised before
 * the user helpers run.
 */
package com.velrero.electricalquiz;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.velrero.electricalquiz.models.UserModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BaseActivity extends AppCompatActivity {

    /**
     * The whole UserModel is stored under this key, and the tests write to the same literal.
     */
    private static final String KEY_USER = "USER";
    private static final int REQUEST_STORAGE = 1;

    public UserModel getSavedUser() {
        return Hawk.get(KEY_USER);
    }

    public boolean saveUserHawk(UserModel user) {
        return Hawk.put(KEY_USER, user);
    }

    public int getSavedTotalPoints() {
        // Requires a saved user, because with none stored there is no UserModel to read the points
        // from.
        return getSavedUser().getTotalpoints();
    }

    public void startScaleVisibleAnim(View view, int duration) {
        // Starting at zero scale makes the view grow to full size over the given number of
        // milliseconds.
        view.setScaleX(0);
        view.setScaleY(0);
        view.animate().scaleX(1).scaleY(1).setDuration(duration).start();
    }

    public boolean checkReadWriteReqPermission(Activity activity) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            // As soon as either permission is missing, both are requested together and false is
            // returned, so the caller must try again after the user answers.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_STORAGE);
                return false;
            }
        }
        return true;
    }

    public String saveToInternalStorage(Bitmap bitmap) {
        // The file name is fixed, so each save replaces the previous picture.
        File directory = new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, "profile.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The absolute path is returned on success; on an IOException the stack trace is
            // printed and an empty path is returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
