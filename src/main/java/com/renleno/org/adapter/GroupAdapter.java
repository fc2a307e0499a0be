/*
 * Binds each Group to a row showing an image, its name, its description and its member count. The
 * image is requested at a square size read once from a dimension resource, with the same
 * placeholder drawable used while loading and on failure.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Group;
import com.renleno.org.imageloader.ImageLoader;

import java.util.List;

public class GroupAdapter extends BaseRecyclerAdapter<Group> {

    private Context mContext;

    private int width;

    public GroupAdapter(Context context, int layoutResId, List<Group> data) {
        super(context, layoutResId, data);
        mContext = context;
        // getDimension returns pixels as a float; the cast drops the fraction, and the value
        // serves as both width and height.
        width = (int) mContext.getResources().getDimension(R.dimen.course_len);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Group item) {
        ImageView iv = helper.getImageView(R.id.icon);
        ImageLoader.loadImage(mContext, item.getAvatar(), iv, R.mipmap.icon_default_tupian, R.mipmap.icon_default_tupian, width, width);
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.content, item.getDesc());
        // The count is turned into a String so that setText gets text to show, not a number read
        // as a resource id.
        helper.setText(R.id.member_count, String.valueOf(item.getMemberCount()));
    }
}
