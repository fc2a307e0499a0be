/*
 * Connects ButterKnife to CourseListActivity: bind creates the CourseListActivity_ViewBinding that
 * binds its views and click handlers and returns it as the Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseListActivity_ViewBinder implements ViewBinder<CourseListActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseListActivity target, Object source) {
    return new CourseListActivity_ViewBinding(target, finder, source);
  }
}
