/*
 * Creates the binding that fills GroupListActivity's view fields from source and returns it as the
 * Unbinder that later clears them.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupListActivity_ViewBinder implements ViewBinder<GroupListActivity> {
  @Override public Unbinder bind(Finder finder, GroupListActivity target, Object source) {
    return new GroupListActivity_ViewBinding<>(target, finder, source);
  }
}
