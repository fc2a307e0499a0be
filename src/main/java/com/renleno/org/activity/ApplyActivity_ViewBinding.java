/*
 * Binds ApplyActivity's two input fields, its apply button and its toolbar, and sends taps on the
 * apply button to the target's no-argument onViewClicked; unbind undoes both.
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

public class ApplyActivity_ViewBinding<T extends ApplyActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can still reach the button and remove its listener after the target's own
   * field is cleared.
   */
  private View btnApplyView;

  public ApplyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    View view;
    // The view is found once and then cast, so the field and the click listener refer to the same
    // view instance.
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    btnApplyView = view;
    // The debouncing listener filters rapid repeat taps before it calls the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.phone = null;
    target.btnApply = null;
    target.toolbar = null;

    // Removing the listener drops its captured reference to the target, so the view no longer
    // keeps the activity alive.
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;

    this.target = null;
  }
}
