/*
 * Data holder for one of a user's memberships in an organisation: the organisation's id, name,
 * image and summary, plus the user's type there. User holds these in its rels list.
 */
package com.renleno.org.bean.base;

/**
 * 用户在一个机构中的身份；userType 1 校长 2 老师
 */
public class Role {
    private int orgId;
    private String orgName;
    private String orgImage;
    private String orgSummary;
    /**
     * Int code; Constant.TYPE uses the same values, 1 and 2, for the current identity.
     */
    private int userType;

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgImage() {
        return orgImage;
    }

    public void setOrgImage(String orgImage) {
        this.orgImage = orgImage;
    }

    public String getOrgSummary() {
        return orgSummary;
    }

    public void setOrgSummary(String orgSummary) {
        this.orgSummary = orgSummary;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
