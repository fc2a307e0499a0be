package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Parent;

import java.util.List;

/**
 * Wraps the parents list of Parent entries; null when the answer has none.
 */
public class ParentList {
    private List<Parent> parents;

    public List<Parent> getParents() {
        return parents;
    }

    public void setParents(List<Parent> parents) {
        this.parents = parents;
    }
}
