/*
 * Lets ButterKnife bind a WorkFragment: bind builds a WorkFragment_ViewBinding for the target, and
 * that object is the Unbinder the fragment keeps.
 */
package com.renleno.org.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkFragment_ViewBinder implements ViewBinder<WorkFragment> {

  @Override
  public Unbinder bind(Finder finder, WorkFragment target, Object source) {
    return new WorkFragment_ViewBinding<>(target, finder, source);
  }
}
