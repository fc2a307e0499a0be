/*
 * Wires the "mine" fragment's views by id into the fragment's fields. Eight of them (qrcode,
 * avatar, org, help, hotline, setting, mynumber, post) get debouncing click listeners that all
 * call onViewClicked, while name and mobileNo are bound for display only. unbind reverses all of
 * this once: it nulls the ten fields, detaches the eight listeners and drops target, and a repeat
 * call throws IllegalStateException.
 */
package com.renleno.org.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;
import com.renleno.org.view.CircleImageView;

/**
 * source is the fragment's inflated view. The phone field is not bound here; MineFragment looks it
 * up by hand.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set to null by unbind; that null is the sign that bindings are already cleared.
   */
  protected T target;

  /**
   * References to the eight clickable views, kept only so unbind can detach their listeners.
   */
  private View qrcodeView;
  private View avatarView;
  private View orgView;
  private View helpView;
  private View hotlineView;
  private View settingView;
  private View mynumberView;
  private View postView;

  public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each clickable view is found once as a plain View, then cast for the field, so the same
    // object gets both the field and the listener.
    view = finder.findRequiredView(source, R.id.qrcode, "field 'qrcode' and method 'onViewClicked'");
    target.qrcode = finder.castView(view, R.id.qrcode, "field 'qrcode'", TextView.class);
    qrcodeView = view;
    // The debouncing listener suppresses rapid repeat clicks before onViewClicked is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    // castView throws if the avatar view is not a CircleImageView.
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // name and mobileNo get no listener, so unbind only nulls their fields.
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mobileNo = finder.findRequiredViewAsType(source, R.id.mobileNo, "field 'mobileNo'", TextView.class);
    view = finder.findRequiredView(source, R.id.org, "field 'org' and method 'onViewClicked'");
    target.org = finder.castView(view, R.id.org, "field 'org'", TextView.class);
    orgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help, "field 'help' and method 'onViewClicked'");
    target.help = finder.castView(view, R.id.help, "field 'help'", TextView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hotline, "field 'hotline' and method 'onViewClicked'");
    target.hotline = finder.castView(view, R.id.hotline, "field 'hotline'", TextView.class);
    hotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mynumber, "field 'mynumber' and method 'onViewClicked'");
    // mynumber is cast to ViewGroup, not TextView, so the whole group is the click target.
    target.mynumber = finder.castView(view, R.id.mynumber, "field 'mynumber'", ViewGroup.class);
    mynumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.post, "field 'post' and method 'onViewClicked'");
    target.post = finder.castView(view, R.id.post, "field 'post'", TextView.class);
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called only after the constructor finished; if a lookup threw part-way, the earlier
   * listeners stay attached with no binding object to remove them.
   */
  @Override public void unbind() {
    T target = this.target;
    // Guards against a second call, because the view fields below are already null after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrcode = null;
    target.avatar = null;
    target.name = null;
    target.mobileNo = null;
    target.org = null;
    target.help = null;
    target.hotline = null;
    target.setting = null;
    target.mynumber = null;
    target.post = null;

    // Listeners are removed before the references are dropped, since only these fields still point
    // at the views.
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    orgView.setOnClickListener(null);
    orgView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    hotlineView.setOnClickListener(null);
    hotlineView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    mynumberView.setOnClickListener(null);
    mynumberView = null;
    postView.setOnClickListener(null);
    postView = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
