/*
 * Performs the view lookups and click wiring for GroupPostListActivity's annotated fields. The
 * constructor finds each required view in the source, casts it and assigns it to the target, and
 * hooks the create button to onViewClicked. unbind reverses this by nulling each field and
 * removing the button's listener. A second unbind throws.
 */
package com.renleno.org.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;
import com.renleno.org.recycler.PullRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GroupPostListActivity_ViewBinding<T extends GroupPostListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target's create field has been cleared.
   */
  private View createView;

  public GroupPostListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.pullrecyclerView, "field 'recyclerView'", PullRecyclerView.class);
    // findRequiredView fails when the id is absent; the message names both the field and the
    // method so the error points at both bindings.
    View view = finder.findRequiredView(source, R.id.create, "field 'create' and method 'onViewClicked'");
    target.create = finder.castView(view, R.id.create, "field 'create'", FloatingActionButton.class);
    createView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.groupAvatar = finder.findRequiredViewAsType(source, R.id.group_avatar, "field 'groupAvatar'", ImageView.class);
    target.groupName = finder.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupInfo = finder.findRequiredViewAsType(source, R.id.group_info, "field 'groupInfo'", TextView.class);
    target.mCollapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.flowlayout = finder.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so this check turns a repeated call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.create = null;
    target.groupAvatar = null;
    target.groupName = null;
    target.groupInfo = null;
    target.mCollapsingToolbarLayout = null;
    target.flowlayout = null;
    target.mAppBarLayout = null;

    // Removing the listener drops its reference to the target, so the button no longer keeps the
    // activity reachable.
    createView.setOnClickListener(null);
    createView = null;

    this.target = null;
  }
}
