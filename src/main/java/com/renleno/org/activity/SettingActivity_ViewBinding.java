/*
 * Connects a SettingActivity to its layout. The toolbar and four text rows become fields, and
 * those four rows plus the logout button all send clicks to one onViewClicked, which must tell
 * them apart by the view it receives. The clicked views are also held here so unbind can detach
 * their listeners after clearing the fields. Unbind works once; a second call throws
 * IllegalStateException.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;

/**
 * btn_logout has no field; only its click listener is kept.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the views that got a listener so unbind can detach it; btnLogoutView is the only
   * handle this binding has on the logout button.
   */
  private View pwdView;
  private View aboutView;
  private View updateView;
  private View cacheView;
  private View btnLogoutView;

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // findRequiredView followed by castView, rather than one typed lookup, keeps the untyped view
    // for the listener and for unbind.
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd' and method 'onViewClicked'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'", TextView.class);
    pwdView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not fire
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about, "field 'about' and method 'onViewClicked'");
    target.about = finder.castView(view, R.id.about, "field 'about'", TextView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
    target.update = finder.castView(view, R.id.update, "field 'update'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cache, "field 'cache' and method 'onViewClicked'");
    target.cache = finder.castView(view, R.id.cache, "field 'cache'", TextView.class);
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    btnLogoutView = view;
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
    target.pwd = null;
    target.about = null;
    target.update = null;
    target.cache = null;

    // Each anonymous listener captures the final target, so listeners are removed to keep a view
    // that outlives the binding from holding the activity.
    pwdView.setOnClickListener(null);
    pwdView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;

    this.target = null;
  }
}
