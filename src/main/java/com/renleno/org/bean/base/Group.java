/*
 * Data holder for a circle's profile, counts, tags, visibility and pricing, Serializable so it can
 * be passed between screens. The numeric codes are plain ints with the meanings the class comment
 * gives; nothing here validates them.
 */
package com.renleno.org.bean.base;

import java.io.Serializable;
import java.util.List;

/**
 * 链课圈；isPublic 1 公开 0 私密，fee 1 免费 2 收费，价格以分计
 */
public class Group implements Serializable {
    private int id;
    private String name;
    private String desc;
    /**
     * remark has a getter but no setter, so only code that writes the field directly, such as a
     * reflective JSON parser, can fill it.
     */
    private String remark;
    private String avatar;
    private int memberCount;
    private int postCount;
    /**
     * Holds whatever list setTags or parsing supplies, and is null when none is given.
     */
    private List<Tag> tags;
    /**
     * Unlike fee, 0 is a meaningful value here, so an unset field reads as private.
     */
    private int isPublic;
    /**
     * The codes are 1 and 2, not 0 and 1, so an unset 0 is neither free nor paid.
     */
    private int fee;
    /**
     * Prices are counted in fen, so 9900 stands for 99.00; divide by 100 for display.
     */
    private int monthPrice;
    private int yearPrice;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRemark() {
        return remark;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(int monthPrice) {
        this.monthPrice = monthPrice;
    }

    public int getYearPrice() {
        return yearPrice;
    }

    public void setYearPrice(int yearPrice) {
        this.yearPrice = yearPrice;
    }
}
