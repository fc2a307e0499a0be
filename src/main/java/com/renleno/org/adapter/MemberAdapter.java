/*
 * Binds each Member to a row by loading its avatar through ImageLoader.loadAvatar and writing its
 * name.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Member;
import com.renleno.org.imageloader.ImageLoader;

import java.util.List;

public class MemberAdapter extends BaseRecyclerAdapter<Member> {

    private Context mContext;

    public MemberAdapter(Context context, int layoutResId, List<Member> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Member item) {
        ImageView iv = helper.getImageView(R.id.avatar);
        // The context saved in the constructor is passed to the image loader for every bind.
        ImageLoader.loadAvatar(mContext, item.getAvatar(), iv);
        helper.setText(R.id.name, item.getName());
    }
}
