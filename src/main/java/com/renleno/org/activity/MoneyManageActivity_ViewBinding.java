/*
 * Fills the activity's toolbar, money list and money text fields from the source, failing at bind
 * time if any id is missing or has another type. All three fields are set to null on unbind.
 */
package com.renleno.org.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class MoneyManageActivity_ViewBinding<T extends MoneyManageActivity> implements Unbinder {
  protected T target;

  public MoneyManageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_money, "field 'mRecyclerView'", RecyclerView.class);
    target.money = finder.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is set to null only after the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.money = null;

    this.target = null;
  }
}
