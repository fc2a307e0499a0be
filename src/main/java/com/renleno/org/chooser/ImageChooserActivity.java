/*
 * Lists the device's images in a four-column grid and returns chosen file paths to the caller. The
 * type extra sets the mode. In mode 1 a tap returns that one path at once. In mode 2 taps toggle
 * paths in a list shared with the adapter, capped at nine, and the toolbar's done item returns the
 * whole list. Paths come from a MediaStore query run through a LoaderManager and are appended to
 * the adapter.
 */
package com.renleno.org.chooser;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.adapter.base.adapter.BaseQuickAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.common.Constant;
import com.renleno.org.recycler.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ImageChooserActivity extends BaseActivity {

    /**
     * These are the columns requested from MediaStore; onLoadFinished reads only DATA, the file
     * path.
     */
    private static final String[] IMAGE_PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE};
    /**
     * The loader is registered under this ID, so initLoader finds the same loader again after a
     * configuration change.
     */
    private static final int IMAGE_LOADER_ID = 1000;
    @BindView(R.id.toolbar_image_chooser)
    Toolbar mToolbar;
    //相册中的图片路径
    private List<String> mList;
    //一列展示的图片个数
    private int column = 4;
    private ImageAdapter mAdapter;
    /**
     * Holds the paths picked in mode 2, at most nine. The same list object is given to the adapter
     * and returned as the result.
     */
    private ArrayList<String> selectList;
    //1: 单选, 2: 多选
    private int type = 1;

    @BindView(R.id.recyclerView_image_chooser)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_chooser);
        ButterKnife.bind(this);
        initToolBar(mToolbar, "图片");
        // The mode must be set before the menu and the click listener use it. With any value other
        // than 1 or 2, taps do nothing.
        type = getIntFromBundle(Constant.KEY_TYPE);
        mList = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(getBaseContext(), column);
        mRecyclerView.setLayoutManager(manager);
        SpaceItemDecoration decoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.small_padding), column);
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new ImageAdapter(getBaseContext(), R.layout.item_image_chooser, mList, column);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        scanImage();
        if (type == 2) {
            // Starts from the paths the caller already picked, so they show as chosen again. A
            // missing list becomes an empty one.
            selectList = getIntent().getExtras().getStringArrayList(Constant.KEY_URL);
            if (selectList == null) {
                selectList = new ArrayList<>();
            }
            mAdapter.setSelectList(selectList);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Only the done item acts, but every menu click is reported as handled by
                    // returning true.
                    if (item.getItemId() == R.id.done) {
                        Intent intent = new Intent();
                        intent.putExtra(Constant.KEY_URL, selectList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    return true;
                }
            });
        }
    }

    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            //单选直接返回结果
            if (type == 1) {
                Intent intent = new Intent();
                // Mode 1 finishes on the first tap and returns the single path as a String extra,
                // while mode 2 returns an ArrayList under the same key.
                intent.putExtra(Constant.KEY_URL, mList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            } else if (type == 2) {
                String path = mList.get(position);
                // Tapping a picked path removes it. A new path is added only while fewer than nine
                // are picked, so the list never grows past nine.
                if (selectList.contains(path)) {
                    selectList.remove(path);
                } else if (selectList.size() < 9) {
                    selectList.add(path);
                } else {
                    showToast("最多选择9张");
                }
                // Rebinds every cell so that the tapped cell's icon matches the list.
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 查询相册
     */
    private void scanImage() {
        LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // With no selection filter, every external image is listed, ordered by album name.
                return new CursorLoader(
                        getBaseContext(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        null,
                        null,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                );
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // An empty result adds nothing and leaves the grid empty. A cursor delivered again
                // (after a rotation) is read from its start, and a new one replaces the paths.
                if (data.getCount() != 0) {
                    List<String> list = new ArrayList<>();
                    int dataColumnIndex = data.getColumnIndex(MediaStore.Images.Media.DATA);
                    data.moveToPosition(-1);
                    mList.clear();
                    while (data.moveToNext()) {
                        String path = data.getString(dataColumnIndex);
                        list.add(path);
                    }
                    setImage(list);
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        };
        // initLoader creates the loader only when none exists under this ID. Otherwise it reuses
        // that loader and delivers its last result.
        getSupportLoaderManager().initLoader(IMAGE_LOADER_ID, null, loaderCallbacks);
    }

    private void setImage(List<String> list) {
        mAdapter.addAll(list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The done item exists only in mode 2, the only mode whose toolbar listener handles it.
        if (type == 2) {
            getMenuInflater().inflate(R.menu.menu_done, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
