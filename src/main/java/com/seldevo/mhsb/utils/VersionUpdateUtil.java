/*
 * Reads the installed version code and shows an update prompt built from a version info object.
 * Accepting starts a background download service with the package address; declining opens the
 * home screen by class name and closes the current activity. The instance is bound to one
 * activity, which the dialog and both intents use.
 */
package com.seldevo.mhsb.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.seldevo.mhsb.bean.version.bean.vo.VersionInfoVo;
import com.seldevo.mhsb.service.DownAPKService;

/**
 * 版本检查与更新提示
 */
public class VersionUpdateUtil {

    private static final String SERVER = "http://203.0.113.10:8080/";
    private static final String HOME_ACTIVITY = "com.seldevo.mhsb.activity.MallIndexActivity";

    private Activity activity;

    public VersionUpdateUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 当前版本号（versionCode）
     */
    public int getVerCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can't be found is reported as version 0.
            return 0;
        }
    }

    /**
     * 提示发现新版本：更新则后台下载安装包，以后再说则进入首页
     */
    public void doNewVersionUpdate(final VersionInfoVo info) {
        // The dialog isn't cancelable, so back can't close it; the user has to pick one of the two
        // buttons.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(info.getContent())
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String apkUrl = info.getApkUrl();
                        // A relative path is joined to SERVER, and one leading slash is dropped so
                        // exactly one slash separates them. For example, "/app/a.apk" and
                        // "app/a.apk" both become SERVER + "app/a.apk", while a null path is
                        // passed on unchanged.
                        if (apkUrl != null && !apkUrl.startsWith("http")) {
                            apkUrl = SERVER + (apkUrl.startsWith("/") ? apkUrl.substring(1) : apkUrl);
                        }
                        Intent intent = new Intent(activity, DownAPKService.class);
                        intent.putExtra("apk_url", apkUrl);
                        activity.startService(intent);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // The home screen is named by a string, so a renamed class only fails at
                        // run time when this button is tapped.
                        intent.setClassName(activity, HOME_ACTIVITY);
                        activity.startActivity(intent);
                        // Finishing the calling activity keeps back from returning to it.
                        activity.finish();
                    }
                })
                .show();
    }
}
