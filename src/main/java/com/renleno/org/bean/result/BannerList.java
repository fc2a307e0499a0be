package com.renleno.org.bean.result;

import java.util.List;

/**
 * Wraps the banners list of image URLs; null when the answer has none.
 */
public class BannerList {
    private List<String> banners;

    public List<String> getBanners() {
        return banners;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
    }
}
