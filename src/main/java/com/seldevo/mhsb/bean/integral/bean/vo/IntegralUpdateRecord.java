/*
 * Carries a user's points balance together with one page of point records, as a plain value object
 * with getters and setters.
 */
package com.seldevo.mhsb.bean.integral.bean.vo;

import com.seldevo.mhsb.bean.user.bean.vo.UserIntegralRecordVo;

import java.util.List;

/**
 * 积分和积分记录（一页）
 */
public class IntegralUpdateRecord {

    /**
     * Boxed Double, so it stays null when never set, unlike a primitive double.
     */
    private Double userIntegral;
    private List<UserIntegralRecordVo> userIntegralRecordList;

    public Double getuserIntegral() {
        return userIntegral;
    }

    public void setuserIntegral(Double userIntegral) {
        this.userIntegral = userIntegral;
    }

    public List<UserIntegralRecordVo> getUserIntegralRecordList() {
        return userIntegralRecordList;
    }

    public void setUserIntegralRecordList(List<UserIntegralRecordVo> userIntegralRecordList) {
        this.userIntegralRecordList = userIntegralRecordList;
    }
}
