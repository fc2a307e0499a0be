/*
 * Binds the toolbar, text input, image list, and the sendto and chooser controls to the activity.
 * Clicks on sendto and chooser go to one onViewClicked(View), which receives the clicked view and
 * so can tell them apart. Both clicked views are kept here so unbind can detach their listeners
 * after clearing the five fields.
 */
package com.renleno.org.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class ReportEditActivity_ViewBinding<T extends ReportEditActivity> implements Unbinder {
  protected T target;

  /**
   * Both are held only for unbind; the activity's own fields are set to null separately.
   */
  private View sendtoView;
  private View chooserView;

  public ReportEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_img, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.sendto, "field 'sendto' and method 'onViewClicked'");
    target.sendto = finder.castView(view, R.id.sendto, "field 'sendto'", TextView.class);
    sendtoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view is reused for the second control once the first is stored in sendtoView.
    view = finder.findRequiredView(source, R.id.chooser, "field 'chooser' and method 'onViewClicked'");
    target.chooser = finder.castView(view, R.id.chooser, "field 'chooser'", ImageView.class);
    chooserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEditText = null;
    target.mRecyclerView = null;
    target.sendto = null;
    target.chooser = null;

    // The listeners must come off because each holds the target and would still call it on a
    // click.
    sendtoView.setOnClickListener(null);
    sendtoView = null;
    chooserView.setOnClickListener(null);
    chooserView = null;

    this.target = null;
  }
}
