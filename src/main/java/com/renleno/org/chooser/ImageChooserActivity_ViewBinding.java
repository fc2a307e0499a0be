/*
 * ButterKnife binding that, when constructed, finds the toolbar and the recycler view in the given
 * source and assigns them to the activity's fields; it fails if either view is missing. unbind
 * clears both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.renleno.org.chooser;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class ImageChooserActivity_ViewBinding<T extends ImageChooserActivity> implements Unbinder {
  protected T target;

  public ImageChooserActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_image_chooser, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_image_chooser, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
