/*
 * Binds OrgDetailActivity's toolbar, image and six text views from the layout into the activity's
 * fields, and clears them again on unbind. The constructor looks up each view by id as a required
 * view of the given type. unbind nulls the same fields and drops the target.
 */
package com.renleno.org.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class OrgDetailActivity_ViewBinding<T extends OrgDetailActivity> implements Unbinder {
  protected T target;

  public OrgDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so ButterKnife fails the bind if an id is absent or has the wrong
    // type; the quoted field name is what appears in that error.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.contact = finder.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
    target.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.summary = finder.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.feature = finder.findRequiredViewAsType(source, R.id.feature, "field 'feature'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.image = null;
    target.contact = null;
    target.mobile = null;
    target.name = null;
    target.address = null;
    target.summary = null;
    target.feature = null;

    this.target = null;
  }
}
