/*
 * Data holder for one message: an id, a numeric type, title, content, date text and read flag,
 * plus one target reference per type. The type decides which target is meaningful. The four
 * numeric targets are Integer, so a message without that target keeps null instead of 0.
 */
package com.renleno.org.bean.base;

/**
 * 一条消息；type 1 通知，2 网页（url），3 链课圈（group id），4 帖子（post id），5 作业，6 报告。
 * readStatus 为 true 表示已读。
 */
public class Message {
    private int id;
    private int type;
    private String title;
    private String content;
    private String date;
    private boolean readStatus;
    private String url;
    /**
     * Boxed like post, homework and report, so null means this message carries no such target,
     * which an int field could not tell apart from id 0.
     */
    private Integer group;
    private Integer post;
    private Integer homework;
    private Integer report;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the readStatus flag; the accessor is named isReaded while the setter is
     * setReadStatus, so callers must use these two names.
     */
    public boolean isReaded() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getGroup() {
        return group;
    }

    public void setGroup(Integer group) {
        this.group = group;
    }

    public Integer getPost() {
        return post;
    }

    public void setPost(Integer post) {
        this.post = post;
    }

    public Integer getHomework() {
        return homework;
    }

    public void setHomework(Integer homework) {
        this.homework = homework;
    }

    public Integer getReport() {
        return report;
    }

    public void setReport(Integer report) {
        this.report = report;
    }
}
