/*
 * Binds a PayNotifyActivity's annotated views by creating a PayNotifyActivity_ViewBinding from the
 * finder and source, and returns it as the Unbinder.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayNotifyActivity_ViewBinder implements ViewBinder<PayNotifyActivity> {
  @Override
  public Unbinder bind(Finder finder, PayNotifyActivity target, Object source) {
    return new PayNotifyActivity_ViewBinding<>(target, finder, source);
  }
}
