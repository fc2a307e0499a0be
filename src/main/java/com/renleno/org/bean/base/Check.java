/*
 * Plain holder for one roll-call entry, with getters and setters. status and localStatus are kept
 * apart so a choice can change locally without altering the recorded value.
 */
package com.renleno.org.bean.base;

/**
 * 点名册中的学员；status 为已记录的考勤（0 未点，1 出勤，2 迟到，3 请假，4 缺勤），localStatus 为本地所选
 */
public class Check {
    private int id;
    private String name;
    private String avatar;
    private int status;
    /**
     * Defaults to 0, the same value as not yet marked, until set.
     */
    private int localStatus;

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

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }
}
