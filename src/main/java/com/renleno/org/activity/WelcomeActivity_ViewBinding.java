/*
 * Sets WelcomeActivity's logo field from the layout and clears it in unbind. Unbinding a second
 * time throws, because target is already null by then.
 */
package com.renleno.org.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLogo = finder.findRequiredViewAsType(source, R.id.welcome_logo, "field 'mLogo'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLogo = null;

    this.target = null;
  }
}
