/*
 * Creates the binding that fills GroupCreateActivity's view fields from source and returns it as
 * the Unbinder that later clears them.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupCreateActivity_ViewBinder implements ViewBinder<GroupCreateActivity> {
  @Override public Unbinder bind(Finder finder, GroupCreateActivity target, Object source) {
    return new GroupCreateActivity_ViewBinding<>(target, finder, source);
  }
}
