/*
 * Binds the qrcode layout, the image, the save_img view and the toolbar to the activity. Clicks on
 * the apply view go to onViewClicked, although that view is not kept in any activity field. unbind
 * clears the four fields and removes the apply listener.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;

/**
 * save_img is declared as a plain View, so the found view is assigned to it without a cast.
 */
public class QRCodeActivity_ViewBinding<T extends QRCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind, because the activity does not hold the apply view.
   */
  private View applyView;

  public QRCodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.qrcode = finder.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", RelativeLayout.class);
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    View view;
    target.save_img = finder.findRequiredView(source, R.id.save_img, "field 'save_img'");
    // The description names only the method, since apply has no matching field; a missing apply
    // view still throws.
    view = finder.findRequiredView(source, R.id.apply, "method 'onViewClicked'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup is independent of the others, so the toolbar being found last changes nothing.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrcode = null;
    target.img = null;
    target.save_img = null;
    target.toolbar = null;

    applyView.setOnClickListener(null);
    applyView = null;

    this.target = null;
  }
}
