/*
 * Lets ButterKnife bind a MyPostListActivity by creating a MyPostListActivity_ViewBinding for the
 * given target, finder and source, returned as its Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPostListActivity_ViewBinder implements ViewBinder<MyPostListActivity> {
  @Override
  public Unbinder bind(Finder finder, MyPostListActivity target, Object source) {
    return new MyPostListActivity_ViewBinding<>(target, finder, source);
  }
}
