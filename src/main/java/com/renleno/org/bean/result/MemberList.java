package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Member;

import java.util.List;

/**
 * Wraps the members list of Member entries; null when the answer has none.
 */
public class MemberList {
    private List<Member> members;

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }
}
