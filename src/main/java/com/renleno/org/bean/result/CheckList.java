package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Check;

import java.util.List;

/**
 * Wraps the students list of Check entries; null when the answer has none.
 */
public class CheckList {
    private List<Check> students;

    public List<Check> getStudents() {
        return students;
    }

    public void setStudents(List<Check> students) {
        this.students = students;
    }
}
