/*
 * Tests the teaching screens: the parent and teacher lists, the weekly timetable, roll call, and
 * sign-in with sign-out. The static helpers are also called from other tests. rows() lays a list
 * out on a fixed 1080 × 10000 surface so its children exist, while tap() and menu() run the main
 * looper after acting. confirm() answers a dialog by its message, week() waits for the rows of a
 * given Monday, and ownTimetable() opens the second account's week. MONDAY and TODAY come from the
 * machine clock, so which row counts as today depends on the day the tests run.
 */
package com.renleno.org;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckedTextView;

import com.renleno.org.activity.CheckListActivity;
import com.renleno.org.activity.CourseListActivity;
import com.renleno.org.adapter.CheckAdapter;
import com.renleno.org.activity.MainActivity;
import com.renleno.org.activity.ParentListActivity;
import com.renleno.org.activity.SignActivity;
import com.renleno.org.activity.TeacherListActivity;
import com.renleno.org.bean.base.Course;
import com.renleno.org.bean.base.Teacher;
import com.renleno.org.common.Constant;
import com.renleno.org.fragment.SignInFragment;
import com.renleno.org.fragment.SignOutFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeachingTest extends AppTestCase {
    /**
     * The Monday of the current ISO week; on a Sunday this is the Monday six days earlier.
     */
    static final LocalDate MONDAY = LocalDate.now().with(DayOfWeek.MONDAY);
    /**
     * Zero-based index of today's row: Monday gives 0 and Sunday gives 6.
     */
    static final int TODAY = LocalDate.now().getDayOfWeek().getValue() - 1;

    static RecyclerView rows(RecyclerView rv) {
        // Waits for at least one item, so the layout below has children to create.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        int exact = View.MeasureSpec.EXACTLY;
        // Without a measure and layout pass no rows are attached and getChildAt returns null; a
        // height of 10000 px leaves room for every row these tests read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, exact), View.MeasureSpec.makeMeasureSpec(10000, exact));
        rv.layout(0, 0, 1080, 10000);
        return rv;
    }

    static RecyclerView list(Activity a, int id) {
        return rows(a.findViewById(id));
    }

    static void tap(View v) {
        v.performClick();
        // Running the main looper lets work posted by the click finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean checked(View row, int id) {
        return ((CheckedTextView) row.findViewById(id)).isChecked();
    }

    static void menu(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // performIdentifierAction returns false when the id is not handled by the toolbar menu, so
        // a missing item fails here.
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm(String msg) {
        // Waits until the latest dialog carries exactly this message, then presses its positive
        // button.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && msg.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The day rows once the first is this Monday. */
    static List<String> week(Activity a, LocalDate monday) {
        // Each day row starts with the weekday name, a line break and the date in month-day form,
        // so matching the first row shows which week is displayed.
        String head = "周一\n" + monday.format(DateTimeFormatter.ofPattern("MM-dd"));
        RecyclerView rv = a.findViewById(R.id.recyclerView_course);
        // Lays the list out again on every poll, because the rows are replaced when another week
        // loads.
        waitFor(() -> texts(rows(rv).getChildAt(0)).startsWith(head));
        List<String> days = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) days.add(texts(rv.getChildAt(i)));
        return days;
    }

    static CourseListActivity ownTimetable() {
        // Logs in as the second account and opens its timetable, waiting until the current week is
        // shown.
        click(login("13800000002", MainActivity.class), R.id.tea_to_check);
        CourseListActivity c = next(CourseListActivity.class);
        week(c, MONDAY);
        return c;
    }

    static RecyclerView signList(SignActivity a, Class<? extends Fragment> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The fragment's root view is the list itself.
            if (c.isInstance(f)) return rows((RecyclerView) f.getView());
        }
        // Fails with the class name when no fragment of that class is attached.
        throw new AssertionError(c);
    }

    @Test
    public void parentsListedWithStudentsAndPhoneDials() {
        click(login("13800000001", MainActivity.class), R.id.home_parent);
        RecyclerView rv = list(next(ParentListActivity.class), R.id.recyclerView_home_parent);
        // Four parents are listed; row 1 is a parent with two children.
        assertEquals(4, rv.getAdapter().getItemCount());
        String row = texts(rv.getChildAt(1));
        assertTrue(row, row.contains("刘洋") && row.contains("姓名：刘一鸣") && row.contains("姓名：刘一诺"));
        tap(rv.getChildAt(0).findViewById(R.id.phone));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the phone of row 0 opens the dialer with that number instead of placing a call.
        assertEquals(Intent.ACTION_DIAL + " tel:13900000101", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void refusedListsLeaveTheScreensWhole() throws Exception {
        GroupsTest.asHead();
        // With every answer set to REFUSED the three screens must open without crashing, and the
        // course list, opened as type 2, reports that there is no data.
        answerAll(200, REFUSED);
        start(ParentListActivity.class);
        start(SignActivity.class);
        Constant.TYPE = 2;
        start(CourseListActivity.class);
        waitToast("没有数据");
        settle();
    }

    @Test
    public void teachersListedAndPickedInSelectMode() {
        click(login("13800000001", MainActivity.class), R.id.home_teacher);
        Activity a = next(TeacherListActivity.class);
        RecyclerView rv = list(a, R.id.recyclerView_home_teacher);
        assertEquals("李静 | 13800000002", texts(rv.getChildAt(0)));
        tap(rv.getChildAt(0));
        // Outside select mode, tapping a teacher leaves the list open.
        assertFalse(a.isFinishing());

        TeacherListActivity sel = start(TeacherListActivity.class, new Intent(a, TeacherListActivity.class)
                .putExtra("is_select_teacher", true));
        tap(list(sel, R.id.recyclerView_home_teacher).getChildAt(1));
        assertTrue(sel.isFinishing());
        Teacher t = (Teacher) shadowOf(sel).getResultIntent().getSerializableExtra(TeacherListActivity.EXTRA_TEACHER);
        assertEquals("王芳", t.getRealName());
    }

    @Test
    public void timetableHeadPicksTeacherThenLoadsWeek() {
        click(login("13800000001", MainActivity.class), R.id.org_to_course);
        CourseListActivity a = next(CourseListActivity.class);
        click(a, R.id.today);
        // Jumping to today is refused until a teacher is chosen.
        assertEquals("请先选择老师", toast());
        click(a, R.id.select_teacher_block);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        TeacherListActivity t = start(TeacherListActivity.class, pick);
        tap(list(t, R.id.recyclerView_home_teacher).getChildAt(1));
        // Feeds the chosen teacher back as the result of the picker request.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(t).getResultIntent());
        assertEquals("王芳", texts(a.findViewById(R.id.selected_teacher)));
        // Row 6 is Sunday, where this teacher's two courses fall.
        String sunday = week(a, MONDAY).get(6);
        assertTrue(sunday, sunday.contains("书法入门 | 课程时间：10:00-11:30") && sunday.contains("少儿英语"));
    }

    @Test
    public void weekIsMondayToSundayShiftsBySevenDaysGroupedByDay() {
        CourseListActivity a = ownTimetable();
        List<String> days = week(a, MONDAY);
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < 7; i++) {
            String d = days.get(i);
            assertTrue(d, d.startsWith(names[i] + "\n" + MONDAY.plusDays(i).format(DateTimeFormatter.ofPattern("MM-dd"))));
            // Only today's row offers the roll-call and homework actions.
            assertEquals(d, i == TODAY, d.contains("点名 | 布置作业"));
        }
        // Saturday has two courses, shown by their two time ranges.
        assertTrue(days.get(5), days.get(5).contains("09:00-10:30") && days.get(5).contains("15:00-16:00"));
        // Each pre steps one week back; after next, the week following this one is shown, and none
        // of its rows offers roll call; today returns to the current week.
        click(a, R.id.pre);
        week(a, MONDAY.minusWeeks(1));
        click(a, R.id.pre);
        week(a, MONDAY.minusWeeks(2));
        click(a, R.id.next);
        assertTrue(week(a, MONDAY.plusWeeks(1)).stream().noneMatch(d -> d.contains("点名")));
        click(a, R.id.today);
        week(a, MONDAY);
    }

    @Test
    public void rollCallFromTodaysCourseSubmittedAndShownAgain() {
        RecyclerView days = ownTimetable().findViewById(R.id.recyclerView_course);
        tap(days.getChildAt(TODAY).findViewById(R.id.check));
        CheckListActivity a = next(CheckListActivity.class);
        RecyclerView rv = list(a, R.id.recyclerView_check);
        assertEquals(3, rv.getAdapter().getItemCount());
        menu(a, R.id.done);
        // Submitting with no student marked ends in the request-failed toast.
        waitToast("请求失败,请稍后再尝试");
        tap(rv.getChildAt(0).findViewById(R.id.attend));
        tap(rv.getChildAt(2).findViewById(R.id.leave));
        menu(a, R.id.done);
        // Marking student 0 present and student 2 on leave completes the roll call, and the dialog
        // confirms it.
        confirm("您已完成此次点名！");
        assertTrue(a.isFinishing());

        // Reopening with the same intent shows the saved roll call: 1 of 3 unmarked, saved marks
        // locked, and the unmarked student still editable.
        CheckListActivity again = start(CheckListActivity.class, a.getIntent());
        rv = list(again, R.id.recyclerView_check);
        waitFor(() -> texts(again.findViewById(R.id.check_info)).equals("还剩 1 人未点名"));
        assertTrue(checked(rv.getChildAt(0), R.id.attend) && !rv.getChildAt(0).findViewById(R.id.attend).isEnabled());
        assertTrue(checked(rv.getChildAt(2), R.id.leave));
        assertTrue(rv.getChildAt(1).findViewById(R.id.late).isEnabled());
    }

    @Test
    public void rollCallTogglesOneOfFourPerStudentAndCountsTheRest() {
        Course c = new Course();
        c.setCourseId(1);
        CheckListActivity a = start(CheckListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CheckListActivity.class).putExtra("course", c));
        RecyclerView rv = list(a, R.id.recyclerView_check);
        View row = rv.getChildAt(0);
        // The buttons in this order set local status 1 to 4, so the k-th button gives k + 1.
        int[] ids = {R.id.attend, R.id.late, R.id.leave, R.id.nocome};
        for (int k = 0; k < 4; k++) {
            tap(row.findViewById(ids[k]));
            // Exactly one of the four buttons is checked after each tap, and the count stays at 2
            // of 3 because the same student is being changed.
            for (int other : ids) assertEquals(other == ids[k], checked(row, other));
            assertEquals(k + 1, ((CheckAdapter) rv.getAdapter()).getItem(0).getLocalStatus());
            assertEquals("还剩 2 人未点名", texts(a.findViewById(R.id.check_info)));
        }
        tap(rv.getChildAt(1).findViewById(R.id.late));
        assertEquals("还剩 1 人未点名", texts(a.findViewById(R.id.check_info)));
        // Tapping the checked nocome again clears every mark on that student, which brings the
        // count back to 2.
        tap(row.findViewById(R.id.nocome));
        for (int id : ids) assertFalse(checked(row, id));
        assertEquals("还剩 2 人未点名", texts(a.findViewById(R.id.check_info)));
    }

    @Test
    public void signInThenSignOutWithExclusiveToggles() {
        click(login("13800000001", MainActivity.class), R.id.org_to_sign);
        SignActivity a = next(SignActivity.class);
        RecyclerView in = signList(a, SignInFragment.class);
        // Six students can be signed in.
        assertEquals(6, in.getAdapter().getItemCount());
        View row = in.getChildAt(0);
        tap(row.findViewById(R.id.sign_in));
        // sign_in and no_come exclude each other, and tapping the checked one again clears it.
        tap(row.findViewById(R.id.no_come));
        assertTrue(checked(row, R.id.no_come) && !checked(row, R.id.sign_in));
        tap(row.findViewById(R.id.no_come));
        assertFalse(checked(row, R.id.no_come) || checked(row, R.id.sign_in));
        menu(a, R.id.send);
        // With no mark set, the send is refused locally.
        assertEquals("没有可提交的数据", toast());
        tap(row.findViewById(R.id.sign_in));
        tap(in.getChildAt(1).findViewById(R.id.no_come));
        menu(a, R.id.send);
        confirm("您已完成此次签到！");
        assertTrue(a.isFinishing());

        SignActivity b = start(SignActivity.class, a.getIntent());
        in = signList(b, SignInFragment.class);
        // A saved sign-in comes back checked and locked.
        assertTrue(checked(in.getChildAt(0), R.id.sign_in) && !in.getChildAt(0).findViewById(R.id.sign_in).isEnabled());
        assertTrue(checked(in.getChildAt(1), R.id.no_come));
        RecyclerView out = signList(b, SignOutFragment.class);
        // The sign-out list has five rows.
        assertEquals(5, out.getAdapter().getItemCount());
        ((ViewPager) b.findViewById(R.id.viewpager_sign)).setCurrentItem(1);
        // Each tap toggles sign_out, so three taps leave it checked.
        for (int i = 0; i < 3; i++) tap(out.getChildAt(0).findViewById(R.id.sign_out));
        assertTrue(checked(out.getChildAt(0), R.id.sign_out));
        menu(b, R.id.send);
        confirm("您已经完成此次签离！");
        // A fresh screen shows the saved sign-out.
        assertTrue(checked(signList(start(SignActivity.class, a.getIntent()), SignOutFragment.class).getChildAt(0), R.id.sign_out));
    }
}
