package com.renleno.org.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrgListActivity_ViewBinder implements ViewBinder<OrgListActivity> {
  @Override
  public Unbinder bind(Finder finder, OrgListActivity target, Object source) {
    // Each call creates a new binding that holds this target until it is unbound.
    return new OrgListActivity_ViewBinding<>(target, finder, source);
  }
}
