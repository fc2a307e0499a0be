/*
 * Binds each Exam to a row of the given layout by writing only its title into the title view.
 */
package com.renleno.org.adapter;

import android.content.Context;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Exam;

import java.util.List;

public class ExamAdapter extends BaseRecyclerAdapter<Exam> {

    public ExamAdapter(Context context, int layoutResId, List<Exam> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Exam item) {
        helper.setText(R.id.title, item.getTitle());
    }
}
