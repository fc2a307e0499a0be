/*
 * Looks up the toolbar and the exam recycler view in source and stores them in the activity's
 * fields, failing if either is missing or of another type. unbind nulls both fields and may run
 * only once.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;
import com.renleno.org.recycler.PullRecyclerView;

public class ExamListActivity_ViewBinding<T extends ExamListActivity> implements Unbinder {
  protected T target;

  public ExamListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_exam, "field 'mRecyclerView'", PullRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
