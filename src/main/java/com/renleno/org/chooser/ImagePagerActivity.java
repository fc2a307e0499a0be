/*
 * Shows a swipeable set of images from a URL list passed in the extras, opening at a given index.
 * A "current/total" label sits above the images. The page listener updates the label whenever the
 * page changes, and the label is also set directly once the start page is chosen.
 */
package com.renleno.org.chooser;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.common.Constant;
import com.renleno.org.view.PhotoViewPager;

import java.util.List;

/**
 * 显示图片的viewPager
 */

public class ImagePagerActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    PhotoViewPager viewPager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ImagePagerAdapter mAdapter;
    private int index;
    private List<String> mUrl;

    @BindView(R.id.text_count)
    TextView textCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        ButterKnife.bind(this);
        initToolBar(toolbar, "");
        // The extra is cast to a list of strings without a check; its size is the total shown in
        // the label.
        mUrl = (List<String>) getIntent().getExtras().get(Constant.KEY_URL);
        // Bundle.getInt gives 0 when "index" is absent, so the pager then opens at the first
        // image.
        index = getIntent().getExtras().getInt("index");
        mAdapter = new ImagePagerAdapter(getBaseContext(), mUrl);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Addition runs left to right, so the number is summed before the text is joined:
                // page position 2 of 5 shows "3/5".
                textCount.setText(position + 1 + "/" + mUrl.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(index);
        // Selecting the page that is already current, such as index 0, may not call
        // onPageSelected, so the label is also set here.
        textCount.setText(index + 1 + "/" + mUrl.size());
    }
}
