package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Group;

import java.util.List;

/**
 * Wraps the groups list of Group entries; null when the answer has none.
 */
public class GroupList {
    private List<Group> groups;

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }
}
