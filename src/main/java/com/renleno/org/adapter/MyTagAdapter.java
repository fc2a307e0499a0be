/*
 * Supplies views for a FlowLayout tag group: each Tag is shown as a TextView holding its name.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renleno.org.R;
import com.renleno.org.bean.base.Tag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MyTagAdapter extends TagAdapter<Tag> {

    private Context mContext;

    public MyTagAdapter(Context context, List<Tag> datas) {
        super(datas);

        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, Tag tag) {
        // A new view is inflated on every call, and the cast requires the root of layout_tag_group
        // to be a TextView.
        final TextView tv = (TextView) View.inflate(mContext, R.layout.layout_tag_group, null);
        tv.setText(tag.getName());
        return tv;
    }
}
