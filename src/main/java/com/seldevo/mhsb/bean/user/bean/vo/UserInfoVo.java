/*
 * Keeps the logged-in user's profile, balance and points. Extending LitePal's DataSupport makes
 * each field a column of a local table, so adding, renaming or retyping a field changes that
 * table.
 */
package com.seldevo.mhsb.bean.user.bean.vo;

import org.litepal.crud.DataSupport;

/**
 * 登录用户（本地表 UserInfoVo；REQUEST_USER_LOGIN 的结果）。userPwd 是 MD5 后的密码，
 * userAvatar 是服务器回的完整图片地址。
 */
public class UserInfoVo extends DataSupport {

    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int userId;
    private String userName;
    private String userPwd;
    private String userAvatar;
    /**
     * Balance and points are plain doubles, stored and returned as-is with no rounding in this
     * class.
     */
    private double userBalance;
    private double userIntegral;
    private String signLoginMark;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public double getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(double userBalance) {
        this.userBalance = userBalance;
    }

    public double getUserIntegral() {
        return userIntegral;
    }

    public void setUserIntegral(double userIntegral) {
        this.userIntegral = userIntegral;
    }

    public String getSignLoginMark() {
        return signLoginMark;
    }

    public void setSignLoginMark(String signLoginMark) {
        this.signLoginMark = signLoginMark;
    }
}
