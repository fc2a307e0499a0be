/*
 * Looks up the toolbar and teacher list for a TeacherListActivity and stores them in its fields.
 * Unbind nulls both fields and the target, so it works once and throws on a repeat.
 */
package com.renleno.org.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class TeacherListActivity_ViewBinding<T extends TeacherListActivity> implements Unbinder {
  protected T target;

  public TeacherListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    // Both lookups throw when an id is absent, so the content view set before binding must contain
    // both views.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_home_teacher, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
