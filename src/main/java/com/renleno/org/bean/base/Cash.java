/*
 * Plain data holder with four fields, each with a getter and setter. It is Serializable, so a
 * record can travel as an Intent or Bundle extra.
 */
package com.renleno.org.bean.base;

import java.io.Serializable;

/**
 * 一条提现记录：收款人姓名、账号、开户行和类型（1 支付宝，2 银行卡）
 */
public class Cash implements Serializable {
    /**
     * Being an int, an unset type reads 0, which matches neither 1 nor 2.
     */
    private int type;
    private String userRealName;
    private String account;
    private String bank;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }
}
