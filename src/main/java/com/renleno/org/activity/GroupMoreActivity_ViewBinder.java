/*
 * Lets ButterKnife bind a GroupMoreActivity: bind builds a GroupMoreActivity_ViewBinding from
 * target, finder and source and returns it as the Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupMoreActivity_ViewBinder implements ViewBinder<GroupMoreActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupMoreActivity target, Object source) {
    return new GroupMoreActivity_ViewBinding<>(target, finder, source);
  }
}
