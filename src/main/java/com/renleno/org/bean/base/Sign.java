/*
 * Data holder for a student in a sign-in or sign-out list. It pairs the status from the source
 * with a separate local choice, so a local selection can be held without changing status.
 */
package com.renleno.org.bean.base;

/**
 * 签到/签离名单中的学员；status 0 未记录，1 已签到，2 缺勤，3 已签离；localStatus 本地所选，未选为 null
 */
public class Sign {
    private int id;
    private String name;
    private String avatar;
    private int status;
    /**
     * Boxed Integer, so null can mean nothing chosen, which an int could not tell apart from
     * status 0.
     */
    private Integer localStatus;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(Integer localStatus) {
        this.localStatus = localStatus;
    }
}
