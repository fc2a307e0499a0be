package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Report;

import java.util.List;

/**
 * Wraps the boards list of Report entries; null when the answer has none.
 */
public class ReportList {
    private List<Report> boards;

    public List<Report> getBoards() {
        return boards;
    }

    public void setBoards(List<Report> boards) {
        this.boards = boards;
    }
}
