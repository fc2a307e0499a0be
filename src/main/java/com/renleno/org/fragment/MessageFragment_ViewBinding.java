/*
 * Binds the message list view to the fragment's recyclerView field as a PullRecyclerView and
 * clears it on unbind; a second unbind throws IllegalStateException.
 */
package com.renleno.org.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;
import com.renleno.org.recycler.PullRecyclerView;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  public MessageFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no recyclerView_message view or if that view is not a
    // PullRecyclerView.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_message, "field 'recyclerView'", PullRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
