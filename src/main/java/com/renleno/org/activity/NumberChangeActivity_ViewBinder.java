/*
 * Lets ButterKnife bind a NumberChangeActivity by creating a NumberChangeActivity_ViewBinding for
 * the given target, finder and source, returned as its Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NumberChangeActivity_ViewBinder implements ViewBinder<NumberChangeActivity> {
  @Override
  public Unbinder bind(Finder finder, NumberChangeActivity target, Object source) {
    return new NumberChangeActivity_ViewBinding<>(target, finder, source);
  }
}
