/*
 * Holds one paper's id, title and document url, with getters and setters and no checks; an absent
 * url stays null.
 */
package com.renleno.org.bean.base;

/**
 * 题库中的一份试卷，url 指向其文档
 */
public class Exam {
    private int id;
    private String title;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
