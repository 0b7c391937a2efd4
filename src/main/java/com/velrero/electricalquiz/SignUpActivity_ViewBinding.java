/*
 * Connects SignUpActivity's bound fields to views in the layout and forwards the username field's
 * focus changes and the submit button's clicks to the activity's handlers. The constructor fills
 * every field from the source view and keeps the two views that get listeners, so unbind can
 * detach those listeners and then null all the fields.
 */
package com.velrero.electricalquiz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View usernameView;

  private View submitView;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // With no explicit root, the window's decor view is searched, so this must run after the
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup names its field in the description, so a missing or mistyped view fails with a
    // message pointing at that field.
    target.ET_name = Utils.findRequiredViewAsType(source, R.id.et_sign_up_name, "field 'ET_name'", TextInputEditText.class);
    target.ET_email = Utils.findRequiredViewAsType(source, R.id.et_sign_up_email, "field 'ET_email'", TextInputEditText.class);
    target.ET_password = Utils.findRequiredViewAsType(source, R.id.et_sign_up_password, "field 'ET_password'", TextInputEditText.class);
    target.ET_password_second = Utils.findRequiredViewAsType(source, R.id.et_sign_up_password_second, "field 'ET_password_second'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.et_sign_up_username, "field 'ET_username' and method 'onUsernameTextChanged'");
    target.ET_username = Utils.castView(view, R.id.et_sign_up_username, "field 'ET_username'", TextInputEditText.class);
    usernameView = view;
    // The hasFocus flag is dropped, so the handler runs both when the field gains focus and when
    // it loses it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onUsernameTextChanged(v);
      }
    });
    target.etRefferal = Utils.findRequiredViewAsType(source, R.id.etRefferal, "field 'etRefferal'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_sign_up_submit, "field 'BT_sign_up_submit' and method 'onSubmitClick'");
    target.BT_sign_up_submit = Utils.castView(view, R.id.bt_sign_up_submit, "field 'BT_sign_up_submit'", ActionProcessButton.class);
    submitView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ET_name = null;
    target.ET_email = null;
    target.ET_password = null;
    target.ET_password_second = null;
    target.ET_username = null;
    target.etRefferal = null;
    target.BT_sign_up_submit = null;

    // Listeners are removed so the views no longer hold references to the activity.
    usernameView.setOnFocusChangeListener(null);
    usernameView = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
