/*
 * Wires the work fragment's layout into the fragment's fields. It binds five text views and a
 * Banner for display, sixteen clickable views that all report to onViewClicked, and three
 * LinearLayout containers. The constructor runs the lookups in a fixed order and stops at the
 * first missing or mistyped view. unbind then nulls all twenty-five fields and detaches the
 * sixteen listeners. The clickable views share a single handler, so the fragment has to branch on
 * the View it receives; adding a new clickable view needs a field here, a listener in the
 * constructor and matching cleanup in unbind.
 */
package com.renleno.org.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;
import com.youth.banner.Banner;

public class WorkFragment_ViewBinding<T extends WorkFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind, which sets it to null so a repeat unbind
   * can be detected.
   */
  protected T target;

  /**
   * The sixteen clickable views, kept privately so unbind can remove listeners even if the
   * fragment has changed its own fields.
   */
  private View homeParentView;
  private View homeTeacherView;
  private View teaToCheckView;
  private View teaToNoticeView;
  private View teaToSignView;
  private View teaToGroupView;
  private View teaToExamView;
  private View teaToTestView;
  /**
   * The views whose ids start with org_to form the second block of clickable views, bound in the
   * same way as the tea_to block.
   */
  private View orgToExamView;
  private View orgToSignView;
  private View orgToCourseView;
  private View orgToNoticeView;
  private View orgToMoneyView;
  private View orgToGroupView;
  private View orgToTestView;
  private View orgToRequireView;

  public WorkFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // These five text views have no listener; the binding only assigns them, and the fragment
    // fills them.
    target.titleHome = finder.findRequiredViewAsType(source, R.id.title_home, "field 'titleHome'", TextView.class);
    target.monthMoney = finder.findRequiredViewAsType(source, R.id.month_money, "field 'monthMoney'", TextView.class);
    target.totalVisit = finder.findRequiredViewAsType(source, R.id.total_visit, "field 'totalVisit'", TextView.class);
    target.todayVisit = finder.findRequiredViewAsType(source, R.id.today_visit, "field 'todayVisit'", TextView.class);
    target.todaySave = finder.findRequiredViewAsType(source, R.id.today_save, "field 'todaySave'", TextView.class);
    // The banner is bound by type as the Banner class from com.youth.banner, so a layout using a
    // different view there fails here.
    target.mBanner = finder.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    View view;
    // A clickable view is looked up first as a plain View so the same object can be cast for the
    // field and also given a listener.
    view = finder.findRequiredView(source, R.id.home_parent, "field 'mHomeParent' and method 'onViewClicked'");
    target.mHomeParent = finder.castView(view, R.id.home_parent, "field 'mHomeParent'", TextView.class);
    homeParentView = view;
    // Each listener captures the final target, so it keeps the fragment reachable until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern: find, cast to TextView, remember, then attach a debouncing listener.
    view = finder.findRequiredView(source, R.id.home_teacher, "field 'mHomeTeacher' and method 'onViewClicked'");
    target.mHomeTeacher = finder.castView(view, R.id.home_teacher, "field 'mHomeTeacher'", TextView.class);
    homeTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views whose ids start with tea_to form the first block of clickable views; each one
    // calls the same onViewClicked.
    view = finder.findRequiredView(source, R.id.tea_to_check, "field 'teaToCheck' and method 'onViewClicked'");
    target.teaToCheck = finder.castView(view, R.id.tea_to_check, "field 'teaToCheck'", TextView.class);
    teaToCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tea_to_notice, "field 'teaToNotice' and method 'onViewClicked'");
    target.teaToNotice = finder.castView(view, R.id.tea_to_notice, "field 'teaToNotice'", TextView.class);
    teaToNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tea_to_sign, "field 'teaToSign' and method 'onViewClicked'");
    target.teaToSign = finder.castView(view, R.id.tea_to_sign, "field 'teaToSign'", TextView.class);
    teaToSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tea_to_group, "field 'teaToGroup' and method 'onViewClicked'");
    target.teaToGroup = finder.castView(view, R.id.tea_to_group, "field 'teaToGroup'", TextView.class);
    teaToGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tea_to_exam, "field 'teaToExam' and method 'onViewClicked'");
    target.teaToExam = finder.castView(view, R.id.tea_to_exam, "field 'teaToExam'", TextView.class);
    teaToExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tea_to_test, "field 'teaToTest' and method 'onViewClicked'");
    target.teaToTest = finder.castView(view, R.id.tea_to_test, "field 'teaToTest'", TextView.class);
    teaToTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any lookup from here on throws, the listeners already set above stay on their views and
    // there is no binding object to clear them.
    view = finder.findRequiredView(source, R.id.org_to_exam, "field 'orgToExam' and method 'onViewClicked'");
    target.orgToExam = finder.castView(view, R.id.org_to_exam, "field 'orgToExam'", TextView.class);
    orgToExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.org_to_sign, "field 'orgToSign' and method 'onViewClicked'");
    target.orgToSign = finder.castView(view, R.id.org_to_sign, "field 'orgToSign'", TextView.class);
    orgToSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.org_to_course, "field 'orgToCourse' and method 'onViewClicked'");
    target.orgToCourse = finder.castView(view, R.id.org_to_course, "field 'orgToCourse'", TextView.class);
    orgToCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.org_to_notice, "field 'orgToNotice' and method 'onViewClicked'");
    target.orgToNotice = finder.castView(view, R.id.org_to_notice, "field 'orgToNotice'", TextView.class);
    orgToNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the rest, org_to_money only routes its click to onViewClicked; this class does nothing
    // with the click itself.
    view = finder.findRequiredView(source, R.id.org_to_money, "field 'orgToMoney' and method 'onViewClicked'");
    target.orgToMoney = finder.castView(view, R.id.org_to_money, "field 'orgToMoney'", TextView.class);
    orgToMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.org_to_group, "field 'orgToGroup' and method 'onViewClicked'");
    target.orgToGroup = finder.castView(view, R.id.org_to_group, "field 'orgToGroup'", TextView.class);
    orgToGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.org_to_test, "field 'orgToTest' and method 'onViewClicked'");
    target.orgToTest = finder.castView(view, R.id.org_to_test, "field 'orgToTest'", TextView.class);
    orgToTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view; after it only the three containers are bound.
    view = finder.findRequiredView(source, R.id.org_to_require, "field 'orgToRequire' and method 'onViewClicked'");
    target.orgToRequire = finder.castView(view, R.id.org_to_require, "field 'orgToRequire'", TextView.class);
    orgToRequireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three containers are bound without listeners, so the fragment can switch whole sections
    // without touching each child view.
    target.layoutOrg = finder.findRequiredViewAsType(source, R.id.layout_org, "field 'layoutOrg'", LinearLayout.class);
    target.layoutTeacher = finder.findRequiredViewAsType(source, R.id.layout_teacher, "field 'layoutTeacher'", LinearLayout.class);
    target.layoutData = finder.findRequiredViewAsType(source, R.id.layout_data, "field 'layoutData'", LinearLayout.class);
  }

  /**
   * Callable once, after the constructor completed; a second call throws before anything is
   * touched.
   */
  @Override public void unbind() {
    T target = this.target;
    // After the first unbind the fields below are null, so running again would fail with
    // NullPointerException; the explicit exception is clearer.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets the old views be freed while the fragment itself lives
    // on.
    target.titleHome = null;
    target.monthMoney = null;
    target.totalVisit = null;
    target.todayVisit = null;
    target.todaySave = null;
    target.mBanner = null;
    target.mHomeParent = null;
    target.mHomeTeacher = null;
    target.teaToCheck = null;
    target.teaToNotice = null;
    target.teaToSign = null;
    target.teaToGroup = null;
    target.teaToExam = null;
    target.teaToTest = null;
    target.orgToExam = null;
    target.orgToSign = null;
    target.orgToCourse = null;
    target.orgToNotice = null;
    target.orgToMoney = null;
    target.orgToGroup = null;
    target.orgToTest = null;
    target.orgToRequire = null;
    target.layoutOrg = null;
    target.layoutTeacher = null;
    target.layoutData = null;

    // The listeners are removed through the privately kept views, because the fragment fields were
    // nulled just above.
    homeParentView.setOnClickListener(null);
    homeParentView = null;
    homeTeacherView.setOnClickListener(null);
    homeTeacherView = null;
    teaToCheckView.setOnClickListener(null);
    teaToCheckView = null;
    teaToNoticeView.setOnClickListener(null);
    teaToNoticeView = null;
    teaToSignView.setOnClickListener(null);
    teaToSignView = null;
    teaToGroupView.setOnClickListener(null);
    teaToGroupView = null;
    teaToExamView.setOnClickListener(null);
    teaToExamView = null;
    teaToTestView.setOnClickListener(null);
    teaToTestView = null;
    orgToExamView.setOnClickListener(null);
    orgToExamView = null;
    orgToSignView.setOnClickListener(null);
    orgToSignView = null;
    orgToCourseView.setOnClickListener(null);
    orgToCourseView = null;
    orgToNoticeView.setOnClickListener(null);
    orgToNoticeView = null;
    orgToMoneyView.setOnClickListener(null);
    orgToMoneyView = null;
    orgToGroupView.setOnClickListener(null);
    orgToGroupView = null;
    orgToTestView.setOnClickListener(null);
    orgToTestView = null;
    orgToRequireView.setOnClickListener(null);
    orgToRequireView = null;

    // Cleared last, so the guard at the top catches any later call.
    this.target = null;
  }
}
