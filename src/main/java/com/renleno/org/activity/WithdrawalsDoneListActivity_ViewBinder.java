/*
 * Butter Knife binder for WithdrawalsDoneListActivity: bind passes target, finder and source to a
 * new view binding, returned as its Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawalsDoneListActivity_ViewBinder
    implements ViewBinder<WithdrawalsDoneListActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawalsDoneListActivity target, Object source) {
    return new WithdrawalsDoneListActivity_ViewBinding<>(target, finder, source);
  }
}
