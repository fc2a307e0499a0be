/*
 * Binds ForgetActivity's toolbar, the mobile, code and two password inputs, the verify text and
 * the submit button. Taps on verify and submit go to onViewClicked(View). unbind reverses all of
 * this.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class ForgetActivity_ViewBinding<T extends ForgetActivity> implements Unbinder {
  protected T target;

  /**
   * Only the two clickable views are kept, because unbind must clear their listeners.
   */
  private View verifyView;
  private View btnSubmitView;

  public ForgetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    View view;
    // Verify is looked up once and cast to TextView, and the same view gets the listener, so the
    // field and the click source are one object.
    view = finder.findRequiredView(source, R.id.verify, "field 'verify' and method 'onViewClicked'");
    target.verify = finder.castView(view, R.id.verify, "field 'verify'", TextView.class);
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.code = finder.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.pwd = finder.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.again = finder.findRequiredViewAsType(source, R.id.again, "field 'again'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Both listeners call the same handler with the tapped view, which is how it tells verify from
    // submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call throws here, since this.target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mobile = null;
    target.verify = null;
    target.code = null;
    target.pwd = null;
    target.again = null;
    target.btnSubmit = null;

    // Each listener holds the final target, so leaving it attached would keep the activity
    // reachable from its view.
    verifyView.setOnClickListener(null);
    verifyView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
