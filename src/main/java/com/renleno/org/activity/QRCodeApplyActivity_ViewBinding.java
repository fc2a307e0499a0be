/*
 * Binds the toolbar, the name, phone and address inputs, and the apply button to the activity.
 * Apply clicks go to onViewClicked through a debouncing listener. The button view is also kept
 * here so unbind can remove its listener before nulling the fields.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class QRCodeApplyActivity_ViewBinding<T extends QRCodeApplyActivity> implements Unbinder {
  protected T target;

  /**
   * Reference to the apply button, used only to remove its listener in unbind.
   */
  private View applyView;

  public QRCodeApplyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.apply, "field 'apply' and method 'onViewClicked'");
    // castView checks that the view already found is a Button, so one lookup serves both the field
    // and the listener.
    target.apply = finder.castView(view, R.id.apply, "field 'apply'", Button.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.apply = null;

    applyView.setOnClickListener(null);
    applyView = null;

    this.target = null;
  }
}
