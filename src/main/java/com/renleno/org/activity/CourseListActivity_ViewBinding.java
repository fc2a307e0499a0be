/*
 * Binds CourseListActivity's list, toolbar and three text views, and sends taps on four views
 * (pre, next, the teacher block and today) to one onViewClicked(View). The handler gets the tapped
 * view, so it can tell the four apart. unbind clears the fields and detaches all four listeners.
 */
package com.renleno.org.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;

/**
 * select_teacher_block and today have no field; only their click listeners are kept.
 */
public class CourseListActivity_ViewBinding<T extends CourseListActivity> implements Unbinder {
  protected T target;

  /**
   * unbind needs these views to remove the listeners; for two of them no other reference is kept.
   */
  private View preView;
  private View nextView;
  private View selectTeacherBlockView;
  private View todayView;

  public CourseListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_course, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.selected_teacher = finder.findRequiredViewAsType(source, R.id.selected_teacher, "field 'selected_teacher'", TextView.class);
    View view;
    // The description names both the field and the method, so the error for a missing view reports
    // both uses.
    view = finder.findRequiredView(source, R.id.pre, "field 'pre' and method 'onViewClicked'");
    target.pre = finder.castView(view, R.id.pre, "field 'pre'", TextView.class);
    preView = view;
    // Each listener passes the tapped view p0 along, so the shared handler learns which of the
    // four views was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is found only for its click, so there is no cast and no field assignment.
    view = finder.findRequiredView(source, R.id.select_teacher_block, "method 'onViewClicked'");
    selectTeacherBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.today, "method 'onViewClicked'");
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mToolBar = null;
    target.selected_teacher = null;
    target.pre = null;
    target.next = null;

    // Every listener is removed, including those on views with no target field, so none of them
    // keeps holding the captured target.
    preView.setOnClickListener(null);
    preView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    selectTeacherBlockView.setOnClickListener(null);
    selectTeacherBlockView = null;
    todayView.setOnClickListener(null);
    todayView = null;

    this.target = null;
  }
}
