package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Org;

/**
 * Wraps a single Org object; null when the answer has none.
 */
public class OrgDetail {
    private Org org;

    public Org getOrg() {
        return org;
    }

    public void setOrg(Org org) {
        this.org = org;
    }
}
