/*
 * Holds one avatar string behind a getter and setter.
 */
package com.renleno.org.bean.base;

/**
 * 新头像地址
 */
public class Avatar {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
