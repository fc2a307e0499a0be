/*
 * Connects ButterKnife's bind step to GroupPostListActivity by building a
 * GroupPostListActivity_ViewBinding for the target and source and returning it as the Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupPostListActivity_ViewBinder implements ViewBinder<GroupPostListActivity> {
  @Override public Unbinder bind(Finder finder, GroupPostListActivity target, Object source) {
    return new GroupPostListActivity_ViewBinding<>(target, finder, source);
  }
}
