/*
 * Creates the binding that fills GroupCreateTypeActivity's view fields and click handling from
 * source and returns it as the Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupCreateTypeActivity_ViewBinder implements ViewBinder<GroupCreateTypeActivity> {
  @Override public Unbinder bind(Finder finder, GroupCreateTypeActivity target, Object source) {
    return new GroupCreateTypeActivity_ViewBinding<>(target, finder, source);
  }
}
