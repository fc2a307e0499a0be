/*
 * Binds the toolbar, the number and code inputs, and the verify and submit controls to the
 * activity. Clicks on both controls go to the single onViewClicked(View), which can tell them
 * apart by the view it receives. The two clicked views are kept in fields so unbind can remove
 * their listeners as well as null the activity's fields.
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

public class NumberChangeActivity_ViewBinding<T extends NumberChangeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listeners; otherwise the views would keep a listener that
   * holds the activity.
   */
  private View verifyView;
  private View submitView;

  public NumberChangeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.verify, "field 'verify' and method 'onViewClicked'");
    target.verify = finder.castView(view, R.id.verify, "field 'verify'", TextView.class);
    verifyView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap leads to one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.code = finder.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.number = null;
    target.verify = null;
    target.code = null;
    target.submit = null;

    verifyView.setOnClickListener(null);
    verifyView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
