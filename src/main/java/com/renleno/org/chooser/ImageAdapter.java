/*
 * Shows local image paths as square grid cells and sets a corner icon on each cell. The
 * constructor works out the cell side once from the screen width and the column count. convert
 * then sizes each cell to that side, loads the file at that size, and picks the icon from the
 * selection list or the delete flag.
 */
package com.renleno.org.chooser;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseRecyclerAdapter<String> {

    private Context mContext;
    private int width;
    private ArrayList<String> mSelect;
    private boolean delete;

    public ImageAdapter(Context context, int layoutResId, List<String> data, int column) {
        super(context, layoutResId, data);
        this.mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenwidth = wm.getDefaultDisplay().getWidth();
        // The cell side in pixels is the screen width minus one padding for each gap, edges
        // included, split among the columns. For example, with a 1080 px screen, 4 columns and 8
        // px padding, (1080 - 5 * 8) / 4 = 260.
        width = (int) ((screenwidth - (column + 1) * context.getResources().getDimension(R.dimen.small_padding)) / column);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {

        ImageView iv = helper.getView(R.id.item_image_grid_img);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        ImageLoader.loadImage(mContext, "file://" + item, iv, R.mipmap.icon_default_tupian, R.mipmap.icon_default_tupian, width, width);
        ImageView icon = helper.getImageView(R.id.choose);
        //选择图片
        if (mSelect != null) {
            icon.setVisibility(View.VISIBLE);
            if (mSelect.contains(item)) {
                icon.setImageResource(R.mipmap.icon_media_choose);
            } else {
                icon.setImageResource(R.mipmap.icon_media_unchoose);
            }
        }
        //删除图片
        if (delete) {
            // This runs after the selection check, so in delete mode the delete icon replaces any
            // chosen or unchosen icon.
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.icon_delete_edit);
        }
    }

    /**
     * The list is kept by reference. Neither setter refreshes the grid, so callers must notify the
     * adapter themselves.
     */
    public void setSelectList(ArrayList<String> select) {
        this.mSelect = select;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
