/*
 * Creates the binding that fills ForgetActivity's view fields and click handling from source and
 * returns it as the Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetActivity_ViewBinder implements ViewBinder<ForgetActivity> {
  @Override public Unbinder bind(Finder finder, ForgetActivity target, Object source) {
    return new ForgetActivity_ViewBinding<>(target, finder, source);
  }
}
