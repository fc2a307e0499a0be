/*
 * Data holder for the logged-in user: id, name, mobile number, avatar and a push alias. It also
 * holds rels, the Role list that carries each organisation's id and the user's type in it.
 */
package com.renleno.org.bean.base;

import java.util.List;

/**
 * 登录用户；rels 为其在各机构中的身份
 */
public class User {
    private int id;
    private String name;
    private String mobileNo;
    private String avatar;
    private String pushAlias;
    /**
     * Null until set, so callers must handle both a null list and an empty one.
     */
    private List<Role> rels;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPushAlias() {
        return pushAlias;
    }

    public void setPushAlias(String pushAlias) {
        this.pushAlias = pushAlias;
    }

    public List<Role> getRels() {
        return rels;
    }

    public void setRels(List<Role> rels) {
        this.rels = rels;
    }
}
