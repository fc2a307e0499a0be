/*
 * Data holder for one report panel: title and image for the tile, and weburl for the page it
 * opens.
 */
package com.renleno.org.bean.base;

/**
 * 一块报表面板，点开 weburl
 */
public class Report {
    private String title;
    private String image;
    private String weburl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}
