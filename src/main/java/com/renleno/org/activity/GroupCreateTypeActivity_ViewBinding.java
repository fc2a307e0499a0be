/*
 * Binds GroupCreateTypeActivity's toolbar and its free and paid images, and sends taps on either
 * image to onViewClicked(View) along with the tapped view; unbind clears the fields and the
 * listeners.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class GroupCreateTypeActivity_ViewBinding<T extends GroupCreateTypeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listeners.
   */
  private View imgFreeView;
  private View imgPayView;

  public GroupCreateTypeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // Looked up once, cast to ImageView for the field and given the listener, so both refer to one
    // view; a missing id throws with this description.
    view = finder.findRequiredView(source, R.id.img_free, "field 'imgFree' and method 'onViewClicked'");
    target.imgFree = finder.castView(view, R.id.img_free, "field 'imgFree'", ImageView.class);
    imgFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_pay, "field 'imgPay' and method 'onViewClicked'");
    target.imgPay = finder.castView(view, R.id.img_pay, "field 'imgPay'", ImageView.class);
    imgPayView = view;
    // Calls the same handler as the free image, so the passed view is the only thing that
    // separates the two choices.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a second call, because this.target is set to null only at the very end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.imgFree = null;
    target.imgPay = null;

    imgFreeView.setOnClickListener(null);
    imgFreeView = null;
    imgPayView.setOnClickListener(null);
    imgPayView = null;

    this.target = null;
  }
}
