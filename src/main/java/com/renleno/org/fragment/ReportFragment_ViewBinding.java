/*
 * Binds the report list view to the fragment's recyclerView field as a plain RecyclerView and
 * clears it on unbind; a second unbind throws IllegalStateException.
 */
package com.renleno.org.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class ReportFragment_ViewBinding<T extends ReportFragment> implements Unbinder {
  protected T target;

  public ReportFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no recyclerView_report view or if that view is not a RecyclerView.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_report, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
