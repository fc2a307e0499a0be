package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Course;

import java.util.List;

/**
 * Wraps the courses list of Course entries; null when the answer has none.
 */
public class CourseList {
    private List<Course> courses;

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }
}
