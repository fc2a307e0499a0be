/*
 * Creates the binding that fills GroupCreatePayActivity's view fields from source and returns it
 * as the Unbinder that later clears them.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupCreatePayActivity_ViewBinder implements ViewBinder<GroupCreatePayActivity> {
  @Override public Unbinder bind(Finder finder, GroupCreatePayActivity target, Object source) {
    return new GroupCreatePayActivity_ViewBinding<>(target, finder, source);
  }
}
