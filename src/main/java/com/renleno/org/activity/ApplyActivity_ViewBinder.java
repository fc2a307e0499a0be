/*
 * Connects ButterKnife to ApplyActivity: bind builds the ApplyActivity_ViewBinding that attaches
 * the activity's annotated views and click handler.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyActivity_ViewBinder implements ViewBinder<ApplyActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyActivity target, Object source) {
    return new ApplyActivity_ViewBinding(target, finder, source);
  }
}
