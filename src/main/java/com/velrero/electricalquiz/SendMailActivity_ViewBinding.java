/*
 * Ties SendMailActivity's fields to the views of its layout and sends taps on the submit button to
 * onClickSubmit; unbind undoes this and may run only once.
 */
package com.velrero.electricalquiz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;

public class SendMailActivity_ViewBinding implements Unbinder {
  private SendMailActivity target;

  private View view7f0a0021;

  @UiThread
  public SendMailActivity_ViewBinding(SendMailActivity target) {
    // With no explicit root, views are searched under the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendMailActivity_ViewBinding(final SendMailActivity target, View source) {
    this.target = target;

    View view;
    target.TV_coins_rupees = Utils.findRequiredViewAsType(source, R.id.tv_send_mail_coins_rupees, "field 'TV_coins_rupees'", TextView.class);
    target.ET_email = Utils.findRequiredViewAsType(source, R.id.et_send_mail_email, "field 'ET_email'", EditText.class);
    // The submit view is looked up once and used both for the field and for the click listener. It
    // is kept in view7f0a0021 so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.apb_send_mail_submit, "field 'APB_submit' and method 'onClickSubmit'");
    target.APB_submit = Utils.castView(view, R.id.apb_send_mail_submit, "field 'APB_submit'", ActionProcessButton.class);
    view7f0a0021 = view;
    // The debouncing listener drops taps that arrive in quick succession before it is re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.CV_success_msg = Utils.findRequiredViewAsType(source, R.id.cv_send_mail_success, "field 'CV_success_msg'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TV_coins_rupees = null;
    target.ET_email = null;
    target.APB_submit = null;
    target.CV_success_msg = null;

    // Removing the listener ends the anonymous class's hold on the activity.
    view7f0a0021.setOnClickListener(null);
    view7f0a0021 = null;
  }
}
