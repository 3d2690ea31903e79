/*
 * Describes an available app release: an integer version number, a version name, the APK path and
 * a content text.
 */
package com.seldevo.mhsb.bean.version.bean.vo;

/**
 * 版本信息；apkUrl 是相对路径
 */
public class VersionInfoVo {

    /**
     * An int, unlike versionName, which is free text; an unset value reads as 0.
     */
    private int versionNo;
    private String versionName;
    private String apkUrl;
    private String content;

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
