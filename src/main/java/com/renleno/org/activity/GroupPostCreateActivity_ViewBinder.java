/*
 * Lets ButterKnife bind a GroupPostCreateActivity: bind builds a
 * GroupPostCreateActivity_ViewBinding from target, finder and source and returns it as the
 * Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupPostCreateActivity_ViewBinder implements ViewBinder<GroupPostCreateActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupPostCreateActivity target, Object source) {
    return new GroupPostCreateActivity_ViewBinding<>(target, finder, source);
  }
}
