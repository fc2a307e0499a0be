/*
 * Data holder for a student: name, gender code, grade text and the list of course names.
 */
package com.renleno.org.bean.base;

import java.util.List;

/**
 * 学员；gender 1 男 2 女
 */
public class Student {
    private String name;
    /**
     * Int code rather than text; it reads 0 when unset, since it is a primitive.
     */
    private int gender;
    private String grade;
    /**
     * Course names as plain strings, not Course objects.
     */
    private List<String> courses;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public List<String> getCourses() {
        return courses;
    }

    public void setCourses(List<String> courses) {
        this.courses = courses;
    }
}
