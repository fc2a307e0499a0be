/*
 * Lets ButterKnife bind a GroupMemberActivity: bind builds a GroupMemberActivity_ViewBinding from
 * the target, finder and source and returns it as the Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupMemberActivity_ViewBinder implements ViewBinder<GroupMemberActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupMemberActivity target, Object source) {
    return new GroupMemberActivity_ViewBinding<>(target, finder, source);
  }
}
