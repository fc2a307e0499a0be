/*
 * Binds a ParentListActivity's annotated views by creating a ParentListActivity_ViewBinding from
 * the given finder and source, and returns it as the Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParentListActivity_ViewBinder implements ViewBinder<ParentListActivity> {
  @Override
  public Unbinder bind(Finder finder, ParentListActivity target, Object source) {
    return new ParentListActivity_ViewBinding<>(target, finder, source);
  }
}
