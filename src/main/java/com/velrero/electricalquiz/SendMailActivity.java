/*
 * Lets the user ask for a mail to be sent for their account and score. The email box is prefilled
 * from the saved user. A tap on submit checks the box and posts id, username, email and total
 * points through NetworkManager, and the reply comes back through the INMCallBack methods. The
 * submit button's progress value tracks the request: 50 while waiting, 100 on success and -1 on
 * failure. Both callbacks move back onto the UI thread before they touch any widget.
 */
package com.velrero.electricalquiz;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class SendMailActivity extends BaseActivity implements NetworkManager.INMCallBack {

    @BindView(R.id.tv_send_mail_coins_rupees)
    TextView TV_coins_rupees;
    @BindView(R.id.et_send_mail_email)
    EditText ET_email;
    @BindView(R.id.apb_send_mail_submit)
    ActionProcessButton APB_submit;
    @BindView(R.id.cv_send_mail_success)
    CardView CV_success_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_mail);
        // Binding has to follow setContentView, because the fields are looked up in the inflated
        // layout; bound earlier, they would stay null.
        ButterKnife.bind(this);
        // Fetching values
        UserModel user = getSavedUser();
        ET_email.setText(user.getEmail());
    }

    @OnClick(R.id.apb_send_mail_submit)
    public void onClickSubmit() {
        // Only an empty box is rejected, and then nothing is sent; the address format is not
        // checked.
        if (ET_email.getText().toString().isEmpty()) {
            ET_email.setError("Enter your email");
            return;
        }
        APB_submit.setProgress(50);
        UserModel user = getSavedUser();
        // NetworkManager receives the values in this order, all as strings: id, username, typed
        // email, total points.
        NetworkManager.callPOSTUrl(new NetworkManager.NMCallBack(NetworkManager.POST_SEND_EMAIL, this),
                new String[]{String.valueOf(user.getId()), user.getUsername(), ET_email.getText().toString(),String.valueOf(getSavedTotalPoints())});
    }




    @Override
    public void onFailure(int requestType, Call call, IOException e) {
        // Other request types are ignored; only the send-mail button is put back into its error
        // state.
        if (requestType == NetworkManager.POST_SEND_EMAIL) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    APB_submit.setProgress(-1);
                }
            });
        }
    }

    @Override
    public void onResponse(final int requestType, Call call, Response response) {
        try {
            // The body is read here, on the callback's thread, so that only parsing and widget
            // work move to the UI thread.
            final String result = response.body().string();
            final Gson gson = new GsonBuilder().setPrettyPrinting().create();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (requestType == NetworkManager.POST_SEND_EMAIL) {
                        // The TypeToken keeps the Boolean type argument that erasure would
                        // otherwise drop, so data is parsed as a Boolean.
                        Type dataType = new TypeToken<NetworkModel<Boolean>>() {
                        }.getType();
                        NetworkModel<Boolean> networkModel = gson.fromJson(result, dataType);
                        // A null model, as Gson gives for an empty body, and false data both count
                        // as a failed send.
                        if (networkModel == null || !networkModel.getData()) {
                            APB_submit.setProgress(-1);
                            Toast.makeText(SendMailActivity.this, "Something error happened. Please try after few hours.", Toast.LENGTH_SHORT).show();
                        } else {
                            APB_submit.setProgress(100);
                            CV_success_msg.setVisibility(View.VISIBLE);
                            startScaleVisibleAnim(CV_success_msg, 150);
                        }
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            // A body that cannot be read goes down the same path as a network failure, so the
            // button still shows its error state.
            onFailure(requestType, call, e);
        }
    }
}
