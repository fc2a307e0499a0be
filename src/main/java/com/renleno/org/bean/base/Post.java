/*
 * Data holder for a post or a reply in a group, with its author, text, optional audio and its
 * length, image URLs and attached files. Replies nest as Post objects of the same type, so a
 * detail view can hold a tree. The nested File pairs a document's name with its download address.
 */
package com.renleno.org.bean.base;

import java.util.List;

/**
 * 链课圈中的帖子或回帖；audioLength 以秒计，isTop 1 为置顶；replies 只在帖子详情中给出。
 */
public class Post {
    private int id;
    private String author;
    private String avatar;
    private String time;
    private String text;
    private String audio;
    /**
     * Primitive int, so it stays 0 when never set.
     */
    private int audioLength;
    private List<String> images;
    private List<File> files;
    private int favarCount;
    /**
     * Stored apart from replies, so a count can be shown even while replies is null.
     */
    private int repliesCount;
    /**
     * Compare with 1; the field is an int, not a boolean.
     */
    private int isTop;
    /**
     * Same type as the enclosing class, so replies can carry replies of their own; null until set.
     */
    private List<Post> replies;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public int getFavarCount() {
        return favarCount;
    }

    public void setFavarCount(int favarCount) {
        this.favarCount = favarCount;
    }

    public int getRepliesCount() {
        return repliesCount;
    }

    public void setRepliesCount(int repliesCount) {
        this.repliesCount = repliesCount;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public List<Post> getReplies() {
        return replies;
    }

    public void setReplies(List<Post> replies) {
        this.replies = replies;
    }

    /**
     * 帖子附带的文档（如 PDF）：文件名和下载地址。
     */
    public static class File {
        private String filename;
        private String url;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        /**
         * DocUtils opens this address in PDFActivity, with filename passed as the title.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
