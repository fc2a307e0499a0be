package com.renleno.org.bean.result;

/**
 * Plain holder of visit and income counts. A count missing from the answer reads as zero.
 */
public class HomeData {
    //总访问量
    private int totalVisits;
    //今天访问量
    private int todayVisits;
    private int todaySave;
    //本月收入
    private int monthIncome;

    public int getTotalVisits() {
        return totalVisits;
    }

    public void setTotalVisits(int totalVisits) {
        this.totalVisits = totalVisits;
    }

    public int getTodayVisits() {
        return todayVisits;
    }

    public void setTodayVisits(int todayVisits) {
        this.todayVisits = todayVisits;
    }

    public int getTodaySave() {
        return todaySave;
    }

    public void setTodaySave(int todaySave) {
        this.todaySave = todaySave;
    }

    public int getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(int monthIncome) {
        this.monthIncome = monthIncome;
    }
}
