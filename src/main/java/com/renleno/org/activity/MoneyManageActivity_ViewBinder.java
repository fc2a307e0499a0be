/*
 * Lets ButterKnife bind a MoneyManageActivity by creating a MoneyManageActivity_ViewBinding for
 * the given target, finder and source, returned as its Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoneyManageActivity_ViewBinder implements ViewBinder<MoneyManageActivity> {
  @Override
  public Unbinder bind(Finder finder, MoneyManageActivity target, Object source) {
    return new MoneyManageActivity_ViewBinding<>(target, finder, source);
  }
}
