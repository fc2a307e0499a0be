package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Sign;

import java.util.List;

/**
 * Wraps the students list of Sign entries; null when the answer has none.
 */
public class SignList {
    private List<Sign> students;

    public List<Sign> getStudents() {
        return students;
    }

    public void setStudents(List<Sign> students) {
        this.students = students;
    }
}
