/*
 * Lets the user edit their name, email, password and profile picture. onCreate fills the fields
 * from the saved user and from the stored picture path. The picture is picked with the system
 * chooser, scaled and saved locally. Profile and password changes are posted through
 * NetworkManager, and the INMCallBack methods tell the replies apart by request type. Validation
 * and the success reply share new_password, and the success reply is where the new password is
 * written to Hawk. Each save button's progress shows its own request: 50 while waiting, 100 on
 * success and -1 on failure.
 */
package com.velrero.electricalquiz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.velrero.electricalquiz.models.NetworkModel;
import com.velrero.electricalquiz.models.UserModel;
import com.velrero.electricalquiz.utilities.NetworkManager;
import com.orhanobut.hawk.Hawk;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class SettingsActivity extends BaseActivity implements NetworkManager.INMCallBack {

    @BindView(R.id.cv_settings_edit_profile)
    CardView CV_edit_profile;
    @BindView(R.id.cv_settings_change_password)
    CardView CV_change_password;
    @BindView(R.id.et_setting_name)
    EditText ET_name;
    @BindView(R.id.et_setting_old_password)
    EditText ET_old_password;
    @BindView(R.id.et_setting_new_password)
    EditText ET_new_password;
    @BindView(R.id.et_setting_repeat_password)
    EditText ET_repeat_password;
    @BindView(R.id.ib_setting_profile_pic)
    CircleImageView IB_profile_pic;
    @BindView(R.id.et_setting_email)
    EditText ET_email;
    @BindView(R.id.bt_setting_save_profile)
    ActionProcessButton BT_save_profile;
    @BindView(R.id.bt_setting_save_password)
    ActionProcessButton BT_save_password;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to pick out
     * the chooser's result.
     */
    private final int SELECT_PIC = 100;
    /**
     * Holds the checked new password between the tap and the server reply; it is empty whenever
     * the last check failed.
     */
    private String new_password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // Loading Values
        UserModel user = getSavedUser();
        ET_name.setText(user.getName());
        ET_email.setText(user.getEmail());
        // The stored path stays empty until a picture has been saved once, and until then the
        // default image remains.
        final String profile_pic_path = Hawk.get("PROF_PIC_PATH", "");
        if (!profile_pic_path.isEmpty()) {
            // Posting puts the load on the view's message queue, so it runs once the view is
            // attached rather than during onCreate.
            IB_profile_pic.post(new Runnable() {
                @Override
                public void run() {
                    IB_profile_pic.setImageURI(Uri.parse(profile_pic_path));
                }
            });
        }
    }

    @OnClick(R.id.ib_setting_profile_pic)
    public void onImageButtonClick(View view) {
        // Without storage permission the chooser is not opened; only a toast is shown.
        if (checkReadWriteReqPermission(this)) {
            // Open the image file
            Intent openPicIntent = new Intent(Intent.ACTION_PICK);
            openPicIntent.setType("image/*");
            startActivityForResult(openPicIntent, SELECT_PIC);
        } else {
            Toast.makeText(this, "Accept the permission for storage access.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK, including the user backing out of the chooser,
        // shows the failure toast.
        if (requestCode == SELECT_PIC) {
            if (resultCode == RESULT_OK) {
                if (!setProfilePic(data)) {
                    Toast.makeText(this, "Unable to save the image. Please try again.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Unable to upload this pic. Please try another one.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false only when no intent came back. Otherwise it returns true at once, and loading,
     * scaling and saving run later on the view's queue and report their own errors by toast, so
     * true does not mean the picture was saved.
     */
    private boolean setProfilePic(final Intent data) {
        if (data == null) {
            return false;
        }
        IB_profile_pic.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                    // Scaling to 64 by 64 keeps both the saved file and the shown bitmap small;
                    // the true flag asks for filtered scaling.
                    bitmap = Bitmap.createScaledBitmap(bitmap,64,64,true);
                    String local_path = saveToInternalStorage(bitmap);
                    // An empty path from saveToInternalStorage means nothing was written, so the
                    // stored path and the shown picture stay as they were.
                    if (!local_path.isEmpty()) {
                        Hawk.put("PROF_PIC_PATH", local_path);
                        IB_profile_pic.setImageBitmap(bitmap);
                    } else {
                        Toast.makeText(SettingsActivity.this, "Unable to save the image. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SettingsActivity.this, "Unable to save the image. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.bt_setting_save_profile)
    public void onProfileSaveClick() {
        // Name is checked before email, so each tap marks only the first empty field, and nothing
        // is sent.
        if (ET_name.getText().toString().isEmpty()) {
            ET_name.setError("Please enter your name");
            return;
        }
        if (ET_email.getText().toString().isEmpty()) {
            ET_email.setError("Please enter your email");
            return;
        }
        UserModel user = getSavedUser();
        BT_save_profile.setProgress(50);
        // NetworkManager receives the values in this order: id, email, name.
        NetworkManager.callPOSTUrl(new NetworkManager.NMCallBack(NetworkManager.POST_UPDATE_PROFILE, this),
                new String[]{String.valueOf(user.getId()), ET_email.getText().toString(), ET_name.getText().toString()});
    }

    @OnClick(R.id.bt_setting_save_password)
    public void onProfileSavePassword() {
        if (validatePasswordEntries()) {
            BT_save_password.setProgress(50);
            // Only the id and the new password are sent; the old password was already checked on
            // the device against the stored one.
            NetworkManager.callPOSTUrl(new NetworkManager.NMCallBack(NetworkManager.POST_UPDATE_PASSWORD, this),
                    new String[]{String.valueOf(getSavedUser().getId()), new_password});
        }
    }

    private boolean validatePasswordEntries() {
        // Resetting first means a failed check can never leave an earlier password for a later
        // reply to store.
        new_password = "";
        String password = Hawk.get("USER_PASSWORD", "");
        // With no stored password there is nothing to compare, so the method fails without marking
        // any field.
        if (password.isEmpty()) return false;
        if (ET_old_password.getText().toString().isEmpty()) {
            ET_old_password.setError("Enter your old password");
            return false;
        }
        if (ET_new_password.getText().toString().isEmpty()) {
            ET_new_password.setError("Enter your new password");
            return false;
        }
        if (ET_repeat_password.getText().toString().isEmpty()) {
            ET_repeat_password.setError("Repeat your password");
            return false;
        }
        // The match is exact and case-sensitive: with "abc" stored, an old entry of "ABC" fails
        // here.
        if (!ET_old_password.getText().toString().equals(password)) {
            ET_old_password.setError("Password not matching");
            return false;
        }
        // Example: new "pass1" and repeat "pass2" marks both fields and returns false, and
        // new_password stays empty.
        if (!ET_new_password.getText().toString().equals(ET_repeat_password.getText().toString())) {
            ET_new_password.setError("Password not matching");
            ET_repeat_password.setError("Password not matching");
            return false;
        }
        new_password = ET_new_password.getText().toString();

        return true;
    }

    @Override
    public void onFailure(final int requestType, Call call, IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Request types other than the two save calls fall through the switch and change
                // nothing.
                switch (requestType) {
                    case NetworkManager.POST_UPDATE_PROFILE:
                        BT_save_profile.setProgress(-1);
                        Toast.makeText(SettingsActivity.this, "Unable to update the profile. Pls check your connection", Toast.LENGTH_SHORT).show();
                        break;
                    case NetworkManager.POST_UPDATE_PASSWORD:
                        BT_save_password.setProgress(-1);
                        Toast.makeText(SettingsActivity.this, "Unable to save password. Please check your connection.", Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });

    }

    @Override
    public void onResponse(final int requestType, Call call, Response response) {
        try {
            // The body is read on the callback's thread; only parsing and widget updates run on
            // the UI thread.
            final String result = response.body().string();
            final Gson gson = new GsonBuilder().setPrettyPrinting().create();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (requestType) {
                        case NetworkManager.POST_UPDATE_PROFILE: {
                            Type dataType = new TypeToken<NetworkModel<Boolean>>() {
                            }.getType();
                            NetworkModel<Boolean> networkModel = gson.fromJson(result, dataType);
                            // A null model, as from an empty body, or false data counts as a
                            // rejected update.
                            if (networkModel == null || !networkModel.getData()) {
                                Toast.makeText(SettingsActivity.this, "Unable to update. Please try after few hours.", Toast.LENGTH_SHORT).show();
                                BT_save_profile.setProgress(-1);
                            } else {
                                Toast.makeText(SettingsActivity.this, "Successfully updated your profile details.", Toast.LENGTH_SHORT).show();
                                BT_save_profile.setProgress(100);
                            }
                        }
                        break;
                        case NetworkManager.POST_UPDATE_PASSWORD: {
                            Type dataType = new TypeToken<NetworkModel<Boolean>>() {
                            }.getType();
                            NetworkModel<Boolean> networkModel = gson.fromJson(result, dataType);
                            if (networkModel == null || !networkModel.getData()) {
                                Toast.makeText(SettingsActivity.this, "Unable to update. Please try after few hours.", Toast.LENGTH_SHORT).show();
                                BT_save_password.setProgress(-1);
                            } else {
                                // The stored password is replaced only after the server confirms,
                                // so the next old-password check compares against the new one.
                                Hawk.put("USER_PASSWORD", new_password);
                                Toast.makeText(SettingsActivity.this, "Successfully updated your password.", Toast.LENGTH_SHORT).show();
                                BT_save_password.setProgress(100);
                            }
                        }
                        break;
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A body that cannot be read is handled as a network failure, which resets the button
            // for that request.
            onFailure(requestType, call, e);
        }
    }
}
