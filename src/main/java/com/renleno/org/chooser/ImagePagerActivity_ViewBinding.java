/*
 * ButterKnife binding that looks up the photo pager, toolbar and count text view in the source and
 * stores them in the activity's fields. Each lookup throws if its view is absent or of the wrong
 * type.
 */
package com.renleno.org.chooser;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;
import com.renleno.org.view.PhotoViewPager;

public class ImagePagerActivity_ViewBinding<T extends ImagePagerActivity> implements Unbinder {
  protected T target;

  public ImagePagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", PhotoViewPager.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textCount = finder.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.toolbar = null;
    target.textCount = null;

    // Nulling the target is what makes a repeated unbind throw instead of running again.
    this.target = null;
  }
}
