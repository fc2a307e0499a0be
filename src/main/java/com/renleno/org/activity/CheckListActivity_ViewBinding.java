/*
 * Binds CheckListActivity's list and toolbar by id, and unbind sets both fields back to null; no
 * listeners are involved.
 */
package com.renleno.org.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class CheckListActivity_ViewBinding<T extends CheckListActivity> implements Unbinder {
  protected T target;

  /**
   * Both lookups throw if the id is absent or if the view is not of the stated type.
   */
  public CheckListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_check, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is read once into a local and cleared last, so any later unbind call fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
