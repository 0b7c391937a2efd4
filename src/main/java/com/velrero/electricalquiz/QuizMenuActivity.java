/*
 * Menu screen that binds its buttons through ButterKnife and opens the settings or send-mail
 * screen when the matching button is clicked.
 */
package com.velrero.electricalquiz;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class QuizMenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_menu);
        // Must come after setContentView, because binding looks up the buttons in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_quiz_menu_settings)
    public void onSettingsClick() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @OnClick(R.id.bt_quiz_menu_send_mail)
    public void onSendMailClick() {
        startActivity(new Intent(this, SendMailActivity.class));
    }
}
