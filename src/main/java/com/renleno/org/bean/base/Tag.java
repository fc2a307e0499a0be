/*
 * Data holder for a group tag with an id and a name. It is Serializable, so it can travel in an
 * Intent or Bundle extra.
 */
package com.renleno.org.bean.base;

import java.io.Serializable;

/**
 * 链课圈标签
 */
public class Tag implements Serializable {
    private int id;
    private String name;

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
}
