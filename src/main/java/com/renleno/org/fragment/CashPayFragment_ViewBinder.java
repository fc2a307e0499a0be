/*
 * Returns a CashPayFragment_ViewBinding for the target, finder and source, which ButterKnife hands
 * back as the fragment's Unbinder.
 */
package com.renleno.org.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashPayFragment_ViewBinder implements ViewBinder<CashPayFragment> {
  @Override public Unbinder bind(Finder finder, CashPayFragment target, Object source) {
    return new CashPayFragment_ViewBinding<>(target, finder, source);
  }
}
