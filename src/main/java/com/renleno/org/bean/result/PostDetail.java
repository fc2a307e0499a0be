package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Post;

/**
 * Wraps a single Post object with its replies; null when the answer has none.
 */
public class PostDetail {
    private Post post;

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }
}
