/*
 * Binds each Parent row to an avatar, a real name and a round check icon. The icon shows as
 * checked when the parent's id appears in the selection list passed to setSelectList.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Parent;
import com.renleno.org.imageloader.ImageLoader;

import java.util.List;

public class ParentAdapter extends BaseRecyclerAdapter<Parent> {

    private Context mContext;
    /**
     * Ids of the selected parents. This is null until setSelectList is called, and convert reads
     * it without a check, so it must be set before the first row is bound. The caller's list is
     * kept by reference, so changes the caller makes appear on the next rebind.
     */
    private List<Integer> mSelect;

    public ParentAdapter(Context context, int layoutResId, List<Parent> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Parent item) {
        ImageView iv = helper.getImageView(R.id.avatar);
        ImageLoader.loadImage(mContext, item.getAvatar(), iv);

        helper.setText(R.id.name, item.getRealName());
        ImageView icon = helper.getImageView(R.id.check);

        // The check is a plain contains on the id, so duplicate ids in the list make no
        // difference.
        if (mSelect.contains(item.getId())) {
            icon.setImageResource(R.mipmap.icon_round_check);
        } else {
            icon.setImageResource(R.mipmap.icon_round_uncheck);
        }
    }

    public void setSelectList(List<Integer> list) {
        mSelect = list;
    }
}
