package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Money;

import java.util.List;

/**
 * Wraps the history list of Money entries; null when the answer has none.
 */
public class MoneyList {
    private List<Money> history;

    public List<Money> getHistory() {
        return history;
    }

    public void setHistory(List<Money> history) {
        this.history = history;
    }
}
