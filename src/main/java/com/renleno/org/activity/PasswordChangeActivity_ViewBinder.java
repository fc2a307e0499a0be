/*
 * Binds a PasswordChangeActivity's annotated views and click handler by creating a
 * PasswordChangeActivity_ViewBinding, and returns it as the Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PasswordChangeActivity_ViewBinder implements ViewBinder<PasswordChangeActivity> {
  @Override
  public Unbinder bind(Finder finder, PasswordChangeActivity target, Object source) {
    return new PasswordChangeActivity_ViewBinding<>(target, finder, source);
  }
}
