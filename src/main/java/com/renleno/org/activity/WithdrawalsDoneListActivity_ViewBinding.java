/*
 * Binds a WithdrawalsDoneListActivity's list and toolbar to its fields, and nulls them on unbind.
 * A second unbind throws IllegalStateException.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;
import com.renleno.org.recycler.PullRecyclerView;

public class WithdrawalsDoneListActivity_ViewBinding<T extends WithdrawalsDoneListActivity> implements Unbinder {
  protected T target;

  public WithdrawalsDoneListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The view found by recyclerView_mypost must be a PullRecyclerView. Its inner RecyclerView,
    // reached through getRecyclerView, is what BaseActivity.initRecyclerView configures.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_mypost, "field 'recyclerView'", PullRecyclerView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.toolbar = null;

    this.target = null;
  }
}
