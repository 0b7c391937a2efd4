/*
 * ButterKnife binding for QuizMenuActivity. The constructor finds the two menu buttons in the
 * given view tree and routes their clicks to the activity's handlers. unbind detaches both
 * listeners and drops the references, and it may run only once.
 */
package com.velrero.electricalquiz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QuizMenuActivity_ViewBinding implements Unbinder {
  private QuizMenuActivity target;

  private View settingsView;

  private View sendMailView;

  @UiThread
  public QuizMenuActivity_ViewBinding(QuizMenuActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizMenuActivity_ViewBinding(final QuizMenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and its message names the handler.
    view = Utils.findRequiredView(source, R.id.bt_quiz_menu_settings, "method 'onSettingsClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_quiz_menu_send_mail, "method 'onSendMailClick'");
    sendMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMailClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    settingsView.setOnClickListener(null);
    settingsView = null;
    sendMailView.setOnClickListener(null);
    sendMailView = null;
  }
}
