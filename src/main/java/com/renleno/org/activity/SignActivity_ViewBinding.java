/*
 * Fills a SignActivity's toolbar, tab bar and view pager fields from the layout in the
 * constructor, and nulls them in unbind. After unbind the binding is spent, and a second unbind
 * throws IllegalStateException.
 */
package com.renleno.org.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
  protected T target;

  public SignActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The fields carry an m prefix while the ids do not; the message strings name the field, so a
    // missing view is reported by its field name.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTablayout = finder.findRequiredViewAsType(source, R.id.tablayout_sign, "field 'mTablayout'", TabLayout.class);
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager_sign, "field 'mViewpager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTablayout = null;
    target.mViewpager = null;

    this.target = null;
  }
}
