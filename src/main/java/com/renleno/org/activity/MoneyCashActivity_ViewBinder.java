/*
 * Lets ButterKnife bind a MoneyCashActivity by creating a MoneyCashActivity_ViewBinding for the
 * given target, finder and source, returned as its Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoneyCashActivity_ViewBinder implements ViewBinder<MoneyCashActivity> {
  @Override
  public Unbinder bind(Finder finder, MoneyCashActivity target, Object source) {
    return new MoneyCashActivity_ViewBinding<>(target, finder, source);
  }
}
