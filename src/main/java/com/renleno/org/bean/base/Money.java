/*
 * Data holder for one income or withdrawal entry; type tells which it is, amount is a whole int
 * count, and title and time are display text.
 */
package com.renleno.org.bean.base;

/**
 * 一条收支明细；type 1 收益 2 提现，amount 以分计
 */
public class Money {
    private int type;
    /**
     * Counted in hundredths, so 1250 stands for 12.50; no finer fraction can be kept.
     */
    private int amount;
    private String title;
    private String time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
