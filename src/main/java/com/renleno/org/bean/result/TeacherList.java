package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Teacher;

import java.util.List;

/**
 * Wraps the teachers list of Teacher entries; null when the answer has none.
 */
public class TeacherList {
    private List<Teacher> teachers;

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<Teacher> teachers) {
        this.teachers = teachers;
    }
}
