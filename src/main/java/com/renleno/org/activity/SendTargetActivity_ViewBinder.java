/*
 * Butter Knife binder for SendTargetActivity: bind wraps the target, finder and source in a new
 * SendTargetActivity_ViewBinding and returns it as the Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendTargetActivity_ViewBinder implements ViewBinder<SendTargetActivity> {
  @Override public Unbinder bind(Finder finder, SendTargetActivity target, Object source) {
    return new SendTargetActivity_ViewBinding<>(target, finder, source);
  }
}
