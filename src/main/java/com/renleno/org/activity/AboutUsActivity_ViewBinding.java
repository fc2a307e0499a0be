/*
 * Connects AboutUsActivity's toolbar and two text views to views found in a given source, and
 * unbind sets those fields back to null.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
  protected AboutUsActivity target;

  /**
   * Each lookup throws if the id is missing or the view has another type; the quoted text names
   * the field in that error.
   */
  public AboutUsActivity_ViewBinding(AboutUsActivity target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.version = finder.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind call throws here, because target is set to null only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.name = null;
    target.version = null;

    this.target = null;
  }
}
