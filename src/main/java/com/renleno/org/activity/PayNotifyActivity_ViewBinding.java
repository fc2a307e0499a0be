/*
 * Puts the layout's toolbar into the activity's mToolbar and clears it again on unbind.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class PayNotifyActivity_ViewBinding<T extends PayNotifyActivity> implements Unbinder {
  protected T target;

  public PayNotifyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws if unbind runs a second time, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    this.target = null;
  }
}
