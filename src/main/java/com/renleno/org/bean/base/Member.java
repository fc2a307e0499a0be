/*
 * Plain data holder for a group member, carrying only a display name and an avatar reference
 * through getters and setters.
 */
package com.renleno.org.bean.base;

/**
 * 链课圈成员
 */
public class Member {
    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
