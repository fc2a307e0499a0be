package com.renleno.org.bean.result;

/**
 * Holds the balance in hundredths.
 */
public class MyMoney {
    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
