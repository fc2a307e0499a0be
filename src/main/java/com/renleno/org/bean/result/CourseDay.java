/*
 * Data holder for one timetable day, pairing a date string and a week label with that day's Course
 * list.
 */
package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Course;

import java.util.List;

/**
 * One day of the timetable: its date (yyyy-MM-dd), week label and courses.
 */
public class CourseDay {
    /**
     * Kept as text, not as a date type; strings in yyyy-MM-dd form still sort in date order.
     */
    private String date;
    private String week;
    private List<Course> courses;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }
}
