/*
 * Lets ButterKnife bind a ReportFragment: bind creates a ReportFragment_ViewBinding for target,
 * which uses finder to find views in source.
 */
package com.renleno.org.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportFragment_ViewBinder implements ViewBinder<ReportFragment> {
  @Override public Unbinder bind(final Finder finder, final ReportFragment target, Object source) {
    return new ReportFragment_ViewBinding<>(target, finder, source);
  }
}
