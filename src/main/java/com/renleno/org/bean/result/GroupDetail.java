package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Group;

/**
 * Wraps a single Group object; null when the answer has none.
 */
public class GroupDetail {
    private Group group;

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }
}
