/*
 * Shows one week of scheduled courses, grouped by day. The week is chosen with a cursor counted in
 * weeks from the current one. When Constant.TYPE is 2, the user's own courses load at once and the
 * teacher selector is hidden. For any other TYPE, the selector is shown and nothing loads until a
 * teacher is chosen through TeacherListActivity. Each fetch replaces the flat course list,
 * regroups it into per-day entries for the adapter, and refreshes the view. Tapping a course opens
 * attendance or homework editing for it.
 */
package com.renleno.org.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renleno.org.R;
import com.renleno.org.adapter.CourseAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Course;
import com.renleno.org.bean.base.Teacher;
import com.renleno.org.bean.result.CourseDay;
import com.renleno.org.bean.result.CourseList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 课表界面
 */
public class CourseListActivity extends BaseActivity {
    /**
     * Null until a teacher comes back from TeacherListActivity; when set, its id replaces the
     * user's own id in the query.
     */
    private Teacher mCurrentTeacher;
    /**
     * The request code passed to TeacherListActivity and matched again in onActivityResult.
     */
    private final int req_select_teacher = 10086;
    /**
     * The courses returned for the week, in server order; resolveData groups this list into mList.
     */
    private List<Course> list;
    private List<CourseDay> mList;
    @BindView(R.id.recyclerView_course)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.selected_teacher)
    TextView selected_teacher;
    @BindView(R.id.pre)
    TextView pre;
    @BindView(R.id.next)
    TextView next;
    /**
     * The current Monday-to-Sunday range as yyyyMMdd strings, recomputed by updateWeekRange before
     * each request.
     */
    private String startDay;
    private String endDay;
    /**
     * Offset in weeks from the current week: 0 is this week, -1 last week, 2 the week after next.
     */
    private int cursor = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        ButterKnife.bind(this);
        initToolBar(mToolBar, "课表");
        if (Constant.TYPE == 2) {
            findViewById(R.id.select_teacher_block).setVisibility(View.GONE);
        } else {
            findViewById(R.id.select_teacher_block).setVisibility(View.VISIBLE);
        }
        initRecyclerView(mRecyclerView, false);

        list = new ArrayList<>();
        mList = new ArrayList<>();
        mAdapter = new CourseAdapter(getBaseContext(), R.layout.item_course, mList);
        // Today is passed as yyyy-MM-dd, the same format dateToWeek expects for course days, while
        // the request range uses yyyyMMdd.
        mAdapter.setToday(getToday());
        mAdapter.setOnClickListener(mOnClickListener);
        mRecyclerView.setAdapter(mAdapter);
        if (Constant.TYPE == 2) {
            getCourse();
        } else {
            selected_teacher.setText("请选择老师");
        }

    }

    private void setCurrentTeacher(Teacher teacher) {
        mCurrentTeacher = teacher;
        if (teacher == null) {
            selected_teacher.setText("请选择老师");
        } else {
            selected_teacher.setText(teacher.getRealName());
        }
    }


    private CourseAdapter mAdapter;

    /**
     * Each clickable item view carries its Course as its tag. Check passes it under "course",
     * which CheckListActivity reads. Homework passes the course id as "id", the schedule id and a
     * homework flag.
     */
    private View.OnClickListener mOnClickListener =
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Course course = (Course) v.getTag();
                    switch (v.getId()) {
                        case R.id.check:
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("course", course);
                            openActivity(CheckListActivity.class, bundle);
                            break;

                        case R.id.homework:
                            Bundle b = new Bundle();
                            b.putInt("id", course.getCourseId());
                            b.putInt("scheduleId", course.getId());
                            b.putBoolean("homework", true);
                            openActivity(ReportEditActivity.class, b);
                            break;
                    }
                }
            };

    private void getCourse() {
        // Only TYPE 1 refuses to load without a chosen teacher; other non-2 types fall back to the
        // user's own id.
        if (Constant.TYPE == 1 && mCurrentTeacher == null) {
            showToast("请先选择老师");
            return;
        }
        int userId;
        if (mCurrentTeacher == null) {
            userId = Constant.USER_ID;
        } else {
            userId = mCurrentTeacher.getId();
        }
        // The progress dialog is dismissed in both onError and onResponse.
        getDialogHelper().showProgressDialog();
        updateWeekRange();
        Log.v("zxj", "orgId:" + Constant.ORG_ID + "--userId:" + userId + "--" + startDay + "--" + endDay);
        OkHttpUtils.get().url(URLS.url + URLS.course)
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .addParams("userId", String.valueOf(userId))
                .addParams("startDay", startDay)
                .addParams("endDay", endDay)
                .build()
                .execute(new Callback<BaseBean<CourseList>>() {
                    @Override
                    public BaseBean<CourseList> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response, CourseList.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getDialogHelper().dismissProgressDialog();
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(BaseBean<CourseList> response, int id) {
                        getDialogHelper().dismissProgressDialog();
                        // The old week is cleared before checking the new data, so an empty or
                        // refused response leaves an empty table instead of the previous week.
                        list.clear();
                        // A refusal carries no data, and then, like an empty week, nothing is added.
                        if (response.getData() != null && response.getData().getCourses() != null && response.getData().getCourses().size() > 0) {
                            list.addAll(response.getData().getCourses());
                        }
                        resolveData();
                        mAdapter.notifyDataSetChanged();
                        // The emptiness check runs after regrouping, so it counts days rather than
                        // courses.
                        if (mAdapter.getItemCount() <= 0) {
                            showToast("没有数据");
                        }
                    }
                });
    }

    /**
     * DAY_OF_WEEK 1 is Sunday. Stepping a Sunday back one day keeps it in the Monday-started week
     * it ends, not the following one. The cursor then moves the date by whole weeks before Monday
     * and Sunday of that week are read.
     */
    public void updateWeekRange() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (1 == dayWeek) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        cal.add(Calendar.WEEK_OF_MONTH, cursor);
        cal.setFirstDayOfWeek(Calendar.MONDAY);//设置周一为一周开始的第一天
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        startDay = dateFormat.format(cal.getTime());
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        endDay = dateFormat.format(cal.getTime());
    }

    public String getToday() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        return dateFormat.format(cal.getTime());
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the Sunday-first array; a
     * Wednesday gives 4, index 3, 周三. If parsing fails, the calendar keeps the current time and
     * today's weekday is returned.
     */
    private String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(f.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }


    /**
     * Groups runs of adjacent courses with the same courseDay into one CourseDay, so it relies on
     * the server returning courses sorted by day. Days A, A, B give two entries holding two
     * courses and one course; A, B, A would give three.
     */
    private void resolveData() {
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            Course course = list.get(i);
            String time = course.getCourseDay();
            if (i != 0) {
                String pretime = list.get(i - 1).getCourseDay();
                if (pretime.equals(time)) {
                    CourseDay courseDay = mList.get(mList.size() - 1);
                    List<Course> courses = courseDay.getCourses();
                    courses.add(course);
                } else {
                    CourseDay courseDay = new CourseDay();
                    courseDay.setDate(time);
                    courseDay.setWeek(dateToWeek(time));
                    List<Course> courses = new ArrayList<>();
                    courses.add(course);
                    courseDay.setCourses(courses);
                    mList.add(courseDay);
                }
            } else {
                CourseDay courseDay = new CourseDay();
                courseDay.setDate(time);
                courseDay.setWeek(dateToWeek(time));
                List<Course> courses = new ArrayList<>();
                courses.add(course);
                courseDay.setCourses(courses);
                mList.add(courseDay);
            }
        }
    }

    @OnClick({R.id.select_teacher_block, R.id.pre, R.id.next, R.id.today})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_teacher_block:
                TeacherListActivity.startForSelect(this, req_select_teacher);
                break;

            // From any future week, previous jumps straight to last week (cursor 3 becomes -1);
            // otherwise it steps back one week.
            case R.id.pre:
                if (cursor <= 0) {
                    cursor--;
                } else {
                    cursor = -1;
                }
                getCourse();
                break;

            case R.id.today:
                cursor = 0;
                getCourse();
                break;

            // Mirrors previous: from any past week, next jumps to the week after this one (cursor
            // -2 becomes 1); otherwise it steps forward one week.
            case R.id.next:
                if (cursor >= 0) {
                    cursor++;
                } else {
                    cursor = 1;
                }
                getCourse();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == req_select_teacher && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // TeacherListActivity returns the chosen teacher under its EXTRA_TEACHER key;
                // anything that is not a Teacher is ignored.
                Serializable obj = data.getSerializableExtra(TeacherListActivity.EXTRA_TEACHER);
                if (obj instanceof Teacher) {
                    Teacher teacher = (Teacher) obj;
                    setCurrentTeacher(teacher);
                    // The previous teacher's week is cleared right away so it is not shown while
                    // the new fetch runs; the week cursor is kept.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    getCourse();
                }
            }
        }
    }
}
