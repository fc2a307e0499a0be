package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Tag;

import java.util.List;

/**
 * Wraps the tags list of Tag entries; null when the answer has none.
 */
public class TagList {
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
