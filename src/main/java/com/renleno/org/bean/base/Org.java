/*
 * Data holder for an organisation's profile: numeric id, name, image reference, contact person,
 * mobile number, address, summary and feature text. Every field goes through a plain getter and
 * setter with no checks, so each string stays null until it is set.
 */
package com.renleno.org.bean.base;

/**
 * 机构资料
 */
public class Org {
    /**
     * Primitive int, so an id that is never set reads as 0 rather than null.
     */
    private int id;
    private String name;
    private String image;
    private String contact;
    /**
     * Kept as a String, so leading zeros or a plus sign survive unchanged.
     */
    private String mobileNo;
    private String address;
    private String summary;
    private String feature;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }
}
