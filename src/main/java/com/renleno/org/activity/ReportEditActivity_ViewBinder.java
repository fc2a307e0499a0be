/*
 * Connects ButterKnife to ReportEditActivity by handing each bind call to a
 * ReportEditActivity_ViewBinding built from the target, finder and source.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportEditActivity_ViewBinder implements ViewBinder<ReportEditActivity> {
  @Override public Unbinder bind(Finder finder, ReportEditActivity target, Object source) {
    return new ReportEditActivity_ViewBinding(target, finder, source);
  }
}
