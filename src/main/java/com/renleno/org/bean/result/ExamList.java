package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Exam;

import java.util.List;

/**
 * Wraps the exams list of Exam entries; null when the answer has none.
 */
public class ExamList {
    private List<Exam> exams;

    public List<Exam> getExams() {
        return exams;
    }

    public void setExams(List<Exam> exams) {
        this.exams = exams;
    }
}
