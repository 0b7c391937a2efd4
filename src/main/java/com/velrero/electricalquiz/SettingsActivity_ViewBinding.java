/*
 * Ties SettingsActivity's fields to the views of its layout and sends taps on the profile picture
 * and on the two save buttons to their handlers. Each clickable view is also kept in its own field
 * so that unbind can later detach its listener. unbind then clears every field, and a second call
 * throws.
 */
package com.velrero.electricalquiz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View view7f0a0084;

  private View view7f0a0036;

  private View view7f0a0035;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // With no explicit root, views are searched under the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the view is missing or of another type, so a
    // mismatch with the layout shows up at bind time.
    target.CV_edit_profile = Utils.findRequiredViewAsType(source, R.id.cv_settings_edit_profile, "field 'CV_edit_profile'", CardView.class);
    target.CV_change_password = Utils.findRequiredViewAsType(source, R.id.cv_settings_change_password, "field 'CV_change_password'", CardView.class);
    target.ET_name = Utils.findRequiredViewAsType(source, R.id.et_setting_name, "field 'ET_name'", EditText.class);
    target.ET_old_password = Utils.findRequiredViewAsType(source, R.id.et_setting_old_password, "field 'ET_old_password'", EditText.class);
    target.ET_new_password = Utils.findRequiredViewAsType(source, R.id.et_setting_new_password, "field 'ET_new_password'", EditText.class);
    target.ET_repeat_password = Utils.findRequiredViewAsType(source, R.id.et_setting_repeat_password, "field 'ET_repeat_password'", EditText.class);
    // The picture view serves as both the field and the click source, and the tapped view is
    // passed on to onImageButtonClick.
    view = Utils.findRequiredView(source, R.id.ib_setting_profile_pic, "field 'IB_profile_pic' and method 'onImageButtonClick'");
    target.IB_profile_pic = Utils.castView(view, R.id.ib_setting_profile_pic, "field 'IB_profile_pic'", CircleImageView.class);
    view7f0a0084 = view;
    // The debouncing listener drops taps that arrive in quick succession before it is re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonClick(p0);
      }
    });
    target.ET_email = Utils.findRequiredViewAsType(source, R.id.et_setting_email, "field 'ET_email'", EditText.class);
    // Both save buttons are bound the same way, each with its own listener and stored view field.
    view = Utils.findRequiredView(source, R.id.bt_setting_save_profile, "field 'BT_save_profile' and method 'onProfileSaveClick'");
    target.BT_save_profile = Utils.castView(view, R.id.bt_setting_save_profile, "field 'BT_save_profile'", ActionProcessButton.class);
    view7f0a0036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_setting_save_password, "field 'BT_save_password' and method 'onProfileSavePassword'");
    target.BT_save_password = Utils.castView(view, R.id.bt_setting_save_password, "field 'BT_save_password'", ActionProcessButton.class);
    view7f0a0035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileSavePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CV_edit_profile = null;
    target.CV_change_password = null;
    target.ET_name = null;
    target.ET_old_password = null;
    target.ET_new_password = null;
    target.ET_repeat_password = null;
    target.IB_profile_pic = null;
    target.ET_email = null;
    target.BT_save_profile = null;
    target.BT_save_password = null;

    // Detaching the listeners ends the anonymous classes' hold on the activity, so its views no
    // longer keep it alive.
    view7f0a0084.setOnClickListener(null);
    view7f0a0084 = null;
    view7f0a0036.setOnClickListener(null);
    view7f0a0036 = null;
    view7f0a0035.setOnClickListener(null);
    view7f0a0035 = null;
  }
}
