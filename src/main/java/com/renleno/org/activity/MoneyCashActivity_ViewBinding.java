/*
 * Finds the toolbar in the source and assigns it to the activity's mToolbar, then clears that
 * field on unbind.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class MoneyCashActivity_ViewBinding<T extends MoneyCashActivity> implements Unbinder {
  protected T target;

  public MoneyCashActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    this.target = null;
  }
}
