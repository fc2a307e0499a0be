/*
 * Binds GroupMoreActivity's toolbar and its member and edit text views, and sends taps on member
 * and edit to onViewClicked(View); unbind clears the fields and detaches both listeners.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class GroupMoreActivity_ViewBinding<T extends GroupMoreActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here so that unbind can still reach them after the target's
   * fields are set to null.
   */
  private View memberView;
  private View editView;

  public GroupMoreActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Found once, cast to TextView and given the listener, so the field and the click source are
    // one view.
    view = finder.findRequiredView(source, R.id.member, "field 'member' and method 'onViewClicked'");
    target.member = finder.castView(view, R.id.member, "field 'member'", TextView.class);
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'", TextView.class);
    editView = view;
    // Both listeners pass the tapped view, which is the only thing that tells member from edit in
    // the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.member = null;
    target.edit = null;

    // Removing each listener releases the target it captured.
    memberView.setOnClickListener(null);
    memberView = null;
    editView.setOnClickListener(null);
    editView = null;

    this.target = null;
  }
}
