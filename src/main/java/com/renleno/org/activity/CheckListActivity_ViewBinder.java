/*
 * Connects ButterKnife to CheckListActivity: bind returns a new CheckListActivity_ViewBinding that
 * binds the activity's views and can later release them.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckListActivity_ViewBinder implements ViewBinder<CheckListActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckListActivity target, Object source) {
    return new CheckListActivity_ViewBinding(target, finder, source);
  }
}
