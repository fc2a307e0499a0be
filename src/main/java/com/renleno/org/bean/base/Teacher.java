/*
 * Data holder for a teacher: id, real name, mobile number and avatar. It implements Serializable
 * and every field is an int or a String, so an instance can be passed whole as an Intent or Bundle
 * extra.
 */
package com.renleno.org.bean.base;

import java.io.Serializable;

/**
 * 老师
 */
public class Teacher implements Serializable {
    private int id;
    private String realName;
    private String mobileNo;
    private String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
