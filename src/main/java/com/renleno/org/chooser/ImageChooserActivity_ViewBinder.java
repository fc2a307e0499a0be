/*
 * Butter Knife binder for ImageChooserActivity: bind builds an ImageChooserActivity_ViewBinding
 * for the target from the finder and source.
 */
package com.renleno.org.chooser;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageChooserActivity_ViewBinder implements ViewBinder<ImageChooserActivity> {
  @Override public Unbinder bind(Finder finder, ImageChooserActivity target, Object source) {
    return new ImageChooserActivity_ViewBinding<>(target, finder, source);
  }
}
