/*
 * Collects sign-up details, checks the chosen username with the server, and registers the account.
 * Focus changes on the username field send a username-check request, and the reply to that request
 * is the only place that sets isValidateUsername to true. validateEntries refuses to submit until
 * that flag is true. Submitting sends a register request with name, username, email, password and
 * referral code. Both requests answer through onResponse or onFailure, keyed by request type, and
 * all view updates from those callbacks are posted with runOnUiThread. A successful registration
 * stores the user and password before opening QuizMenuActivity.
 */
package com.velrero.electricalquiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.velrero.electricalquiz.models.NetworkModel;
import com.velrero.electricalquiz.models.UserModel;
import com.velrero.electricalquiz.utilities.NetworkManager;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is the callback for both requests, so every branch in onResponse and onFailure must
 * switch on the request type given when the callback was created.
 */
public class SignUpActivity extends BaseActivity implements NetworkManager.INMCallBack {

    @BindView(R.id.et_sign_up_name) TextInputEditText ET_name;
    @BindView(R.id.et_sign_up_email) TextInputEditText ET_email;
    @BindView(R.id.et_sign_up_password) TextInputEditText ET_password;
    @BindView(R.id.et_sign_up_password_second) TextInputEditText ET_password_second;
    @BindView(R.id.et_sign_up_username) TextInputEditText ET_username;
    @BindView(R.id.etRefferal)
    TextInputEditText etRefferal;
    @BindView(R.id.bt_sign_up_submit) ActionProcessButton BT_sign_up_submit;

    /**
     * Reset to false on each focus change of the username field and set to true only when the
     * check reply says the name is available; submission is blocked while it is false.
     */
    private boolean isValidateUsername = false;
    /**
     * Captured at submit time so the success branch can store them with the returned user; only
     * password has an initial value, so email stays null until a submit passes validation.
     */
    private String email, password="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // make fullscreen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_sign_up);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // endless progress animation on the submit button
        BT_sign_up_submit.setMode(ActionProcessButton.Mode.ENDLESS);

    }

    @OnClick(R.id.bt_sign_up_submit)
    public void onSubmitClick(View view) {
        // Each failed rule marks the offending field and stops at the first problem found.
        if (validateEntries()) {
            // show progress while registering
            BT_sign_up_submit.setEnabled(false);
            // The button is disabled so the request cannot be sent twice while it runs; onResponse
            // re-enables it for any register reply, and each failure status sets progress to -1.
            BT_sign_up_submit.setProgress(5);

            email = ET_email.getText().toString();
            password = ET_password.getText().toString();

            // Values are passed by position in the order name, username, email, password, referral
            // code, and the fields are read again here rather than reusing the captured email and
            // password.
            NetworkManager.callPOSTUrl(new NetworkManager.NMCallBack(NetworkManager.POST_REGISTER,this),
                new String[]{ET_name.getText().toString(),ET_username.getText().toString(),
                    ET_email.getText().toString(),ET_password.getText().toString(), etRefferal.getText().toString() });

        }
    }

    /**
     * Checks run in field order and return false at the first one broken. Example: name and email
     * are filled and a username is typed, but its check has not come back yet; isValidateUsername
     * is still false, so the username gets "Enter a valid username" and no password rule is looked
     * at.
     */
    private boolean validateEntries() {
        if (ET_name.getText().toString().isEmpty()){
            ET_name.setError("Enter your name");
            return false;
        }

        if (ET_email.getText().toString().isEmpty()){
            ET_email.setError("Enter your email");
            return false;
        }

        if (ET_username.getText().toString().isEmpty()){
            ET_username.setError("Enter a username");
            return false;
        }

        // True only after the check reply confirmed availability for the name sent at the last
        // focus change.
        if (!isValidateUsername){
            ET_username.setError("Enter a valid username");
            return false;
        }

        if (ET_password.getText().toString().isEmpty()){
            ET_password.setError("Enter a password");
            return false;
        }

        if (ET_password_second.getText().toString().isEmpty()){
            ET_password_second.setError("Repeat your password");
            return false;
        }

        // Both fields get the error so the mismatch shows on each of them.
        if (!ET_password.getText().toString().equals(ET_password_second.getText().toString())){
            ET_password.setError("Password not matching");
            ET_password_second.setError("Password not matching");
            return false;
        }

        return true;
    }

    /**
     * The binding calls this on both gaining and losing focus, so a check is sent each time focus
     * enters or leaves a non-empty field.
     */
    @OnFocusChange(R.id.et_sign_up_username)
    public void onUsernameTextChanged(View view) {
        // This local shadows the bound field of the same name; both refer to the username view.
        EditText ET_username = (EditText) view;
        String username = ET_username.getText().toString();
        // Cleared before any request, so a stale result cannot let a submit through while a new
        // check is pending or when the name is empty.
        isValidateUsername = false;

        if (!username.isEmpty()) {
            Toast.makeText(this, "Checking username "+ET_username.getText().toString(), Toast.LENGTH_SHORT).show();
            if (NetworkManager.isNetworkConnected(this)) {
                // The field stays locked until onResponse or onFailure re-enables it, so the name
                // cannot change while its check is in flight.
                ET_username.setEnabled(false);
                NetworkManager.callPOSTUrl(new NetworkManager.NMCallBack(NetworkManager.POST_CHECK_USERNAME, this),
                        new String[]{username});
            }
            else
                Toast.makeText(this,"No internet connection",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(final int requestType, Call call, IOException e) {

        // The network callback may arrive off the UI thread, so the view changes are posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (requestType) {
                    case NetworkManager.POST_REGISTER:
                        // Uses the same -1 progress that the failure statuses in onResponse set,
                        // and re-enables the button for another try.
                        BT_sign_up_submit.setProgress(-1);
                        BT_sign_up_submit.setEnabled(true);
                        Toast.makeText(SignUpActivity.this,"Network error. Try again.",Toast.LENGTH_SHORT).show();
                        break;
                    case NetworkManager.POST_CHECK_USERNAME:
                        // Only unlocks the field; isValidateUsername stays false from the focus
                        // change, so submission stays blocked.
                        ET_username.setEnabled(true);
                        break;
                }
            }
        });

    }

    @Override
    public void onResponse(final int requestType, Call call, Response response) {
        try {

            // The body is read before posting to the UI thread, so the blocking read stays on the
            // callback's thread; a read error goes to the catch below.
            final String result = response.body().string();
            Log.d("mmmmmmmmmm",result);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new GsonBuilder()
                            .setPrettyPrinting()
                            .create();
                    Type type;

                    switch (requestType) {
                        case NetworkManager.POST_REGISTER:
                            // The TypeToken keeps the generic argument so that Gson builds
                            // UserModel data inside NetworkModel.
                            type = new TypeToken<NetworkModel<UserModel>>() {}.getType();
                            NetworkModel<UserModel> networkModel = gson.fromJson(result,type);
                            // Re-enabled for any register reply; if parsing gives null, nothing
                            // else changes and the progress stays at 5.
                            BT_sign_up_submit.setEnabled(true);
                            if (networkModel != null) {
                                // The status message, not the status code, picks the outcome:
                                // "UserName" means the name is taken, "User" carries the new
                                // account, "RegistrationFailed" is a rejection, and anything else
                                // is shown as a network error.
                                switch (networkModel.getStatus_message()) {
                                    case "UserName":
                                        Toast.makeText(SignUpActivity.this,"Username exists. Try another one.",Toast.LENGTH_SHORT).show();
                                        BT_sign_up_submit.setProgress(-1);
                                        break;
                                    case "User":

                                        if (networkModel.getData() != null) {
                                            // The returned user gets the email captured at submit
                                            // and a point total of zero before it is stored.
                                            networkModel.getData().setEmail(SignUpActivity.this.email);
                                            networkModel.getData().setTotalpoints(0);

                                            // The password is put in Hawk only when saveUserHawk
                                            // returns true, and only then does the quiz menu open.
                                            boolean isUserSaved  = saveUserHawk(networkModel.getData());
                                            if (isUserSaved) {
                                                Hawk.put("USER_PASSWORD",password);
                                                startActivity(new Intent(SignUpActivity.this, QuizMenuActivity.class));
                                            } else {
                                                Toast.makeText(SignUpActivity.this, "Registration failed.", Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Toast.makeText(SignUpActivity.this,"Invalid user. Try again.",Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case "RegistrationFailed":
                                        Toast.makeText(SignUpActivity.this,"Registration failed",Toast.LENGTH_SHORT).show();
                                        BT_sign_up_submit.setProgress(-1);
                                        break;
                                    default:
                                        Toast.makeText(SignUpActivity.this,"Network error. Try again.",Toast.LENGTH_SHORT).show();
                                        BT_sign_up_submit.setProgress(-1);
                                }
                            }
                            break;
                        case NetworkManager.POST_CHECK_USERNAME:
                            // The check reply's data is a Boolean availability flag, read only
                            // when the status equals NetworkManager.STATUS_CODE_SUCCESS.
                            type = new TypeToken<NetworkModel<Boolean>>() {}.getType();
                            NetworkModel<Boolean> state = gson.fromJson(result,type);
                            if (state!= null && state.getStatus() == NetworkManager.STATUS_CODE_SUCCESS) {
                                if (state.getData()){
                                    isValidateUsername = true;
                                    Toast.makeText(SignUpActivity.this,"Username available",Toast.LENGTH_SHORT).show();

                                } else {
                                    isValidateUsername = false;
                                    ET_username.setError("Username not available");
                                    Toast.makeText(SignUpActivity.this,"Username not available",Toast.LENGTH_SHORT).show();
                                }
                            } else { // invalid response
                                // Any null or non-success reply leaves the username unverified and
                                // shows the error on the field.
                                isValidateUsername = false;
                                ET_username.setError("Network Error. Try again.");
                                Toast.makeText(SignUpActivity.this,"Network Error",Toast.LENGTH_SHORT).show();
                            }
                            // Unlocked on every check outcome, matching the lock taken in
                            // onUsernameTextChanged.
                            ET_username.setEnabled(true);
                            break;
                    }
                }
            });


        } catch (IOException e) {
            e.printStackTrace();
            // Passing the read error to onFailure gives the same recovery as a failed call: the
            // button or the username field is re-enabled.
            onFailure(requestType, call, e);
        }
    }
}
