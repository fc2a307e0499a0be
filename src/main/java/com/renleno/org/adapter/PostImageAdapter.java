/*
 * Backs an image grid. Each list entry becomes a cell whose ImageView is loaded through
 * ImageLoader, and recycled cells are reused. updateData swaps the list and asks the grid to
 * redraw.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renleno.org.R;
import com.renleno.org.imageloader.ImageLoader;

import java.util.List;

/**
 * The image grid of a post: one cell per image URL.
 */
public class PostImageAdapter extends BaseAdapter {

    /**
     * Used only for image loading; cells are inflated with the parent's context.
     */
    private final Context mContext;
    private List<String> mList;

    public PostImageAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    /**
     * A recycled post row reuses its grid adapter with the new post's images.
     */
    public void updateData(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when none is recycled. The image view is looked up again on each
        // call rather than cached in a tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_image, parent, false);
        }
        ImageView iv = convertView.findViewById(R.id.iv_post_image);
        // The image loads on every bind, including reused cells, so a recycled cell shows the URL
        // for its new position.
        ImageLoader.loadImage(mContext, getItem(position), iv);
        return convertView;
    }
}
