/*
 * Wires GroupCreateActivity's form to its views. The toolbar, group image, text inputs, tag flow
 * layout, progress bar, and the type and fee radio groups and buttons are looked up in source and
 * stored in the activity's fields. The group image also gets a click listener that forwards to the
 * activity's onViewClicked. unbind reverses this by nulling every field and detaching that
 * listener, and it may be called only once.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GroupCreateActivity_ViewBinding<T extends GroupCreateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener; the other views need no such reference because
   * no listener is attached to them.
   */
  private View imgGroupView;

  public GroupCreateActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // Looked up as a plain View first, so the same object can be cast into mImg and also receive
    // the listener.
    view = finder.findRequiredView(source, R.id.img_group, "field 'mImg' and method 'onViewClicked'");
    target.mImg = finder.castView(view, R.id.img_group, "field 'mImg'", ImageView.class);
    imgGroupView = view;
    // DebouncingOnClickListener stops rapid repeated taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup fails with the quoted field name in its message if the id is absent or
    // the view has another type.
    target.mEditName = finder.findRequiredViewAsType(source, R.id.name, "field 'mEditName'", EditText.class);
    target.mEditDesc = finder.findRequiredViewAsType(source, R.id.desc, "field 'mEditDesc'", EditText.class);
    target.flowlayout = finder.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.mEditRemark = finder.findRequiredViewAsType(source, R.id.back, "field 'mEditRemark'", EditText.class);
    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.groupType = finder.findRequiredViewAsType(source, R.id.group_type, "field 'groupType'", RadioGroup.class);
    target.groupFee = finder.findRequiredViewAsType(source, R.id.group_fee, "field 'groupFee'", RadioGroup.class);
    target.month = finder.findRequiredViewAsType(source, R.id.month, "field 'month'", EditText.class);
    target.year = finder.findRequiredViewAsType(source, R.id.year, "field 'year'", EditText.class);
    target.radioPublic = finder.findRequiredViewAsType(source, R.id.radio_public, "field 'radioPublic'", RadioButton.class);
    target.radioPrivate = finder.findRequiredViewAsType(source, R.id.radio_private, "field 'radioPrivate'", RadioButton.class);
    target.radioFree = finder.findRequiredViewAsType(source, R.id.radio_free, "field 'radioFree'", RadioButton.class);
    target.radioPay = finder.findRequiredViewAsType(source, R.id.radio_pay, "field 'radioPay'", RadioButton.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mImg = null;
    target.mEditName = null;
    target.mEditDesc = null;
    target.flowlayout = null;
    target.mEditRemark = null;
    target.progress = null;
    target.groupType = null;
    target.groupFee = null;
    target.month = null;
    target.year = null;
    target.radioPublic = null;
    target.radioPrivate = null;
    target.radioFree = null;
    target.radioPay = null;

    // Detaching the listener drops its reference to target, so the image no longer calls back into
    // the activity after unbinding.
    imgGroupView.setOnClickListener(null);
    imgGroupView = null;

    // Nulling target marks the binding as cleared, so a second unbind throws.
    this.target = null;
  }
}
