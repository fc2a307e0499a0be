package com.renleno.org.activity;

import butterknife.internal.Finder;

/**
 * GroupCreatePayActivity shows GroupCreateActivity's form, so the parent binding does all the work.
 */
public class GroupCreatePayActivity_ViewBinding<T extends GroupCreatePayActivity> extends GroupCreateActivity_ViewBinding<T> {

  public GroupCreatePayActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
  }
}
