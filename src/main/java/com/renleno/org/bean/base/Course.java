/*
 * Data holder for one scheduled lesson, with a getter and setter for each field. It is
 * Serializable, so it can be passed between screens in an Intent or Bundle.
 */
package com.renleno.org.bean.base;

import java.io.Serializable;

/**
 * 课表中的一节课；id 为排课 id，courseId 为课程 id，courseDay 形如 yyyy-MM-dd
 */
public class Course implements Serializable {
    /**
     * Compare id to tell two sessions of the same course apart; compare courseId to group sessions
     * by course.
     */
    private int id;
    private int courseId;
    private String name;
    private String courseDay;
    /**
     * Start and end times are kept as the strings given; nothing here parses or checks them.
     */
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourseDay() {
        return courseDay;
    }

    public void setCourseDay(String courseDay) {
        this.courseDay = courseDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
