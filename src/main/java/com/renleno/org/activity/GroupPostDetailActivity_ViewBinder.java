/*
 * Lets ButterKnife bind a GroupPostDetailActivity: bind builds a
 * GroupPostDetailActivity_ViewBinding from target, finder and source and returns it as the
 * Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupPostDetailActivity_ViewBinder implements ViewBinder<GroupPostDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupPostDetailActivity target, Object source) {
    return new GroupPostDetailActivity_ViewBinding<>(target, finder, source);
  }
}
