/*
 * Binds one row per CourseDay: a label made from the weekday and the date with its first five
 * characters removed, and a vertical list of that day's courses with a divider between entries.
 * Rows whose date string equals the one given to setToday also show check and homework buttons,
 * each tagged with its Course and wired to the listener from setOnClickListener. Both setters
 * should be called before binding, or the buttons stay hidden or do nothing when tapped.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Course;
import com.renleno.org.bean.result.CourseDay;

import java.util.List;

public class CourseAdapter extends BaseRecyclerAdapter<CourseDay> {

    private String mToday;

    private Context mContext;

    private View.OnClickListener mClick;

    public CourseAdapter(Context context, int layoutResId, List<CourseDay> data) {
        super(context, layoutResId, data);

        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CourseDay item) {
        String date = item.getDate();
        // substring(5, length) drops the first five characters, so a ten-character date keeps its
        // last five; a date shorter than five characters throws.
        helper.setText(R.id.date, item.getWeek() + "\n" + date.substring(5, date.length()));

        LinearLayout layout = helper.getView(R.id.layout);
        // Recycled rows still hold the course views of their last day, so they are removed before
        // rebuilding.
        layout.removeAllViews();
        List<Course> list = item.getCourses();
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(mContext, R.layout.item_course_item, null);
            Course course = list.get(i);
            TextView name = view.findViewById(R.id.name);
            name.setText(course.getName());
            TextView time = view.findViewById(R.id.time);
            time.setText("课程时间：" + course.getStartTime() + '-' + course.getEndTime());
            TextView check = view.findViewById(R.id.check);
            TextView work = view.findViewById(R.id.homework);

            // Exact string match; while mToday is null no row matches, so every row hides both
            // buttons.
            if (date.equals(mToday)) {
                check.setVisibility(View.VISIBLE);
                work.setVisibility(View.VISIBLE);

                check.setTag(course);
                check.setOnClickListener(mClick);
                work.setTag(course);
                work.setOnClickListener(mClick);
            } else {
                check.setVisibility(View.GONE);
                work.setVisibility(View.GONE);
            }

            layout.addView(view);

            // Dividers go only between entries: three courses produce two dividers, and one course
            // produces none.
            if (i != list.size() - 1) {
                ImageView iv = new ImageView(mContext);
                iv.setBackground(mContext.getResources().getDrawable(R.drawable.divider));
                layout.addView(iv);
            }
        }
    }

    public void setToday(String today) {
        this.mToday = today;
    }

    public void setOnClickListener(View.OnClickListener click) {
        this.mClick = click;
    }
}
