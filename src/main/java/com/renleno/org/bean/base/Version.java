/*
 * Data holder for the newest release: an int versionCode, description text and the download
 * address of the package.
 */
package com.renleno.org.bean.base;

/**
 * 最新版本：版本号、说明和安装包地址
 */
public class Version {
    /**
     * Stored as an int, so 12 sorts above 9; a text comparison would put "9" first.
     */
    private int versionCode;
    private String desc;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
