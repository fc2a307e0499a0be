/*
 * Connects ButterKnife to QRCodeApplyActivity by handing each bind call to a
 * QRCodeApplyActivity_ViewBinding built from the target, finder and source.
 */
package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QRCodeApplyActivity_ViewBinder implements ViewBinder<QRCodeApplyActivity> {
  @Override public Unbinder bind(Finder finder, QRCodeApplyActivity target, Object source) {
    return new QRCodeApplyActivity_ViewBinding(target, finder, source);
  }
}
