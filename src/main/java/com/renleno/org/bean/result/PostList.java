package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Post;

import java.util.List;

/**
 * Wraps the posts list of Post entries; null when the answer has none.
 */
public class PostList {
    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }
}
