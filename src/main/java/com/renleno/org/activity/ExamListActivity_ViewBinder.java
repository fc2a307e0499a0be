/*
 * Creates the binding that fills ExamListActivity's view fields from source and returns it as the
 * Unbinder that later clears them.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExamListActivity_ViewBinder implements ViewBinder<ExamListActivity> {
  @Override public Unbinder bind(Finder finder, ExamListActivity target, Object source) {
    return new ExamListActivity_ViewBinding<>(target, finder, source);
  }
}
