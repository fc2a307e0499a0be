/*
 * ViewPager adapter that builds one fit-centred ImageView for each entry in a list of image
 * locations and hands each view to ImageLoader. Pages are created on demand in instantiateItem and
 * added to the container at full size. The same view is returned as the page key, which
 * isViewFromObject matches by identity, and destroyItem removes it again.
 */
package com.renleno.org.chooser;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renleno.org.imageloader.ImageLoader;

import java.util.List;

/**
 * One page per image, shown whole; entries are URLs or local file paths.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<String> mUrl;

    public ImagePagerAdapter(Context context, List<String> url) {
        mContext = context;
        mUrl = url;
    }

    @Override
    public int getCount() {
        // A null list yields no pages instead of a crash.
        return mUrl == null ? 0 : mUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(container.getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = mUrl.get(position);
        // A bare path has no scheme Picasso can load.
        if (url != null && url.startsWith("/")) {
            url = "file://" + url;
        }
        ImageLoader.loadImage(mContext, url, iv);
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
