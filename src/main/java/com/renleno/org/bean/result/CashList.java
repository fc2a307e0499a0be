package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Cash;

import java.util.List;

/**
 * Wraps the details list of Cash entries; null when the answer has none.
 */
public class CashList {
    private List<Cash> details;

    public List<Cash> getDetails() {
        return details;
    }

    public void setDetails(List<Cash> details) {
        this.details = details;
    }
}
