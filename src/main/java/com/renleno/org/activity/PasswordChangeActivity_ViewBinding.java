/*
 * Binds the toolbar, the three password inputs and the submit button to the activity, and sends
 * submit clicks to the no-argument onViewClicked. On unbind it clears all five fields and removes
 * the click listener from the stored submit view.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class PasswordChangeActivity_ViewBinding<T extends PasswordChangeActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener, which holds the target.
   */
  private View submitView;

  public PasswordChangeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.oldPwd = finder.findRequiredViewAsType(source, R.id.oldPwd, "field 'oldPwd'", EditText.class);
    target.newPwd = finder.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", EditText.class);
    target.againPwd = finder.findRequiredViewAsType(source, R.id.againPwd, "field 'againPwd'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The no-argument call fits a single clickable view, and the debouncing listener drops a
        // quick repeat tap.
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.againPwd = null;
    target.submit = null;

    // Removing the listener before dropping the reference stops later clicks from reaching an
    // unbound activity.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
