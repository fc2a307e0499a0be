/*
 * Binds each Report row to an image loaded through ImageLoader and the report title; the Context
 * is kept only to pass to the loader.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Report;
import com.renleno.org.imageloader.ImageLoader;

import java.util.List;

public class ReportAdapter extends BaseRecyclerAdapter<Report> {

    private Context mContext;
    public ReportAdapter(Context context, int layoutResId, List<Report> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Report item) {
        ImageView iv = helper.getImageView(R.id.item_report_img);
        ImageLoader.loadImage(mContext, item.getImage(), iv);
        helper.setText(R.id.item_report_text, item.getTitle());
    }
}
