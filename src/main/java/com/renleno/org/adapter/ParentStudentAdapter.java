/*
 * Binds a Parent row with an avatar, a name and a tappable phone number, then fills a container
 * with one inflated card per student. Each card shows labelled name, gender, grade and course
 * text. The cards are separated by divider images. Tapping the phone number opens the dialer,
 * prefilled with the number stored in that view's tag.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Parent;
import com.renleno.org.bean.base.Student;
import com.renleno.org.imageloader.ImageLoader;

import java.util.List;

public class ParentStudentAdapter extends BaseRecyclerAdapter<Parent> {

    private Context mContext;

    public ParentStudentAdapter(Context context, int layoutResId, List<Parent> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Parent item) {
        ImageView avatar = helper.getImageView(R.id.avatar);
        ImageLoader.loadAvatar(mContext, item.getAvatar(), avatar);
        helper.setText(R.id.name, item.getRealName());
        TextView phoneView = helper.getTextView(R.id.phone);
        // The number is kept as the view's tag so the single shared mPhoneClickListener can read
        // which row's number was tapped.
        phoneView.setTag(item.getMobileNo());
        phoneView.setOnClickListener(mPhoneClickListener);
        helper.setText(R.id.phone, item.getMobileNo());

        LinearLayout layout = helper.getView(R.id.student_layout);
        // Rows are recycled, so cards left from the previously bound parent are cleared before the
        // new ones are added.
        layout.removeAllViews();

        // getStudents must return a non-null list; an empty list leaves the container with no
        // cards and no dividers.
        List<Student> list = item.getStudents();
        for (int i=0; i<list.size(); i++) {
            Student student = list.get(i);
            View view = View.inflate(mContext, R.layout.item_student, null);
            TextView name = view.findViewById(R.id.name);
            name.setText("姓名：" + student.getName());
            TextView gender = view.findViewById(R.id.gender);
            String genderString;
            int g = student.getGender();
            // 2 = female, 1 = male
            if (g == 2) {
                genderString = "女";
            } else if (g == 1) {
                genderString = "男";
            } else {
                // Any other gender code, such as 0, falls back to the third label.
                genderString = "未知";
            }
            gender.setText("性别：" + genderString);
            TextView grade = view.findViewById(R.id.grade);
            grade.setText("年级：" + student.getGrade());
            TextView course = view.findViewById(R.id.course);
            List<String> courseList = student.getCourses();

            // Each course is followed by two spaces, including the last one. For example, [A, B]
            // gives "A  B  ", and an empty list gives just the label.
            StringBuilder sb = new StringBuilder();
            for (int k=0; k<courseList.size(); k++) {
                sb.append(courseList.get(k));
                sb.append("  ");
            }
            course.setText("学习课程：" + sb.toString());
            layout.addView(view);

            // Dividers go only between cards. With three students, a divider follows the first and
            // the second card but not the third.
            if (i != list.size() -1 ) {
                ImageView iv = new ImageView(mContext);
                iv.setBackground(mContext.getResources().getDrawable(R.drawable.divider));
                layout.addView(iv);
            }
        }
    }

    private View.OnClickListener mPhoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phone = (String) v.getTag();
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // FLAG_ACTIVITY_NEW_TASK lets the dial screen start even when mContext is not an
            // Activity. ACTION_DIAL only fills in the number and does not place the call.
            dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(dial);
        }
    };

}
