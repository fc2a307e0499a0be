/*
 * Binds teacher records into list rows, each showing an avatar, a real name and a mobile number.
 * Tapping the number opens the phone dialer with it filled in, through one click listener that all
 * rows share.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Teacher;
import com.renleno.org.imageloader.ImageLoader;

import java.util.List;

/**
 * 教师Adapter
 *
 */
public class TeacherAdapter extends BaseRecyclerAdapter<Teacher> {

    private Context mContext;

    public TeacherAdapter(Context context, int layoutResId, List<Teacher> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Teacher item) {
        ImageView iv = helper.getImageView(R.id.avatar);
        ImageLoader.loadImage(mContext,item.getAvatar(),iv);
        helper.setText(R.id.name,item.getRealName());
        TextView tv = helper.getTextView(R.id.phone);
        tv.setText(item.getMobileNo());
        // The number is stored as the view's tag so the shared listener can read it back. This
        // means one listener serves every recycled row.
        tv.setTag(item.getMobileNo());
        tv.setOnClickListener(mPhoneClickListener);
    }


    private View.OnClickListener mPhoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phoneNum = (String) v.getTag();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            // This flag lets the dialer start even when the context passed in is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    };
}
