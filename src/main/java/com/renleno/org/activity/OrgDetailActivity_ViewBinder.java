/*
 * Lets ButterKnife bind an OrgDetailActivity by creating an OrgDetailActivity_ViewBinding for the
 * given target, finder and source, returned as its Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrgDetailActivity_ViewBinder implements ViewBinder<OrgDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OrgDetailActivity target, Object source) {
    return new OrgDetailActivity_ViewBinding<>(target, finder, source);
  }
}
