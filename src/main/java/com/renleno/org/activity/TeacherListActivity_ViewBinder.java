/*
 * Butter Knife binder for TeacherListActivity: bind wraps the target, finder and source in a new
 * TeacherListActivity_ViewBinding and returns it as the Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherListActivity_ViewBinder implements ViewBinder<TeacherListActivity> {
  @Override public Unbinder bind(Finder finder, TeacherListActivity target, Object source) {
    return new TeacherListActivity_ViewBinding<>(target, finder, source);
  }
}
