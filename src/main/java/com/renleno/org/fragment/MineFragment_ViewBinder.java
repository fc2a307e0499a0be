/*
 * Lets ButterKnife bind a MineFragment: bind creates a MineFragment_ViewBinding for target, which
 * uses finder to find views in source.
 */
package com.renleno.org.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {
  @Override public Unbinder bind(final Finder finder, final MineFragment target, Object source) {
    return new MineFragment_ViewBinding<>(target, finder, source);
  }
}
