/*
 * Returns a MessageFragment_ViewBinding for the target, finder and source, which ButterKnife hands
 * back as the fragment's Unbinder.
 */
package com.renleno.org.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageFragment_ViewBinder implements ViewBinder<MessageFragment> {
  @Override public Unbinder bind(Finder finder, MessageFragment target, Object source) {
    return new MessageFragment_ViewBinding<>(target, finder, source);
  }
}
