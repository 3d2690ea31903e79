/*
 * Holds a balance together with one page of UserBalanceRecordVo entries, with plain accessors.
 */
package com.seldevo.mhsb.bean.integral.bean.vo;

import com.seldevo.mhsb.bean.user.bean.vo.UserBalanceRecordVo;

import java.util.List;

/**
 * 余额和余额记录（一页）
 */
public class BalanceUpdateRecord {

    /**
     * A Double, so it is null when absent; unboxing it into a double then throws
     * NullPointerException.
     */
    private Double userMoney;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<UserBalanceRecordVo> userMoneyRecordList;

    public Double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(Double userMoney) {
        this.userMoney = userMoney;
    }

    public List<UserBalanceRecordVo> getuserMoneyRecordList() {
        return userMoneyRecordList;
    }

    public void setuserMoneyRecordList(List<UserBalanceRecordVo> userMoneyRecordList) {
        this.userMoneyRecordList = userMoneyRecordList;
    }
}
