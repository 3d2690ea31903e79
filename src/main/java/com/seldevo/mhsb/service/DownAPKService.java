/*
 * Downloads an update APK in the background and shows its progress in a single notification.
 * onStartCommand passes the apk_url extra and a fixed Mall.apk path, inside the directory chosen
 * by initAPKDir during onCreate, to DownFile. DownFile's response handler drives the notification:
 * it is created in onStart, refreshed in onProgress and cancelled on failure. On success the file
 * is kept only if isUpdateOfThisApp finds the same package name and signatures as the installed
 * app. The notification then gets an install action and the installer is opened directly.
 * mNotificationManager and builder are assigned in onStart, so the other callbacks rely on it
 * having run first.
 */
package com.seldevo.mhsb.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.http.request.Requester;
import com.seldevo.mhsb.http.request.interfaces.IRequester;
import com.seldevo.mhsb.utils.ToastUtil;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;

public class DownAPKService extends Service {
        
        /**
         * Set in onCreate from the Requester singleton and used by DownFile.
         */
        private IRequester requester;
        public static final String ACTION_DOWNAPKSERVICE ="com.seldevo.mall.DownAPKService";
        
        
        @Override
        public IBinder onBind(Intent intent) {
                return null;
        }
        
        //通知
        private NotificationManager mNotificationManager;
        private NotificationCompat.Builder builder;
        /**
         * Every notify and cancel in this service uses this one id, so each progress update
         * replaces the same notification instead of adding another.
         */
        private final int NotificationID = 65536;
        
        /** apk下载地址 **/
        private String APK_url ="";
        /** apk文件路径 **/
        private String APK_dir = "";
        
        @Override
        public void onCreate() {
                super.onCreate();
                initAPKDir();
                requester = Requester.getInstance();
        }
        
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
                System.out.println("onStartCommand");
                // A restart by the system after a kill brings no intent, so nothing to download.
                if (intent == null) {
                        stopSelf();
                        return START_NOT_STICKY;
                }
                APK_url =intent.getStringExtra("apk_url");
                // Every start writes to the same path, so a new start replaces whatever file an
                // earlier download left there.
                DownFile(APK_url, APK_dir + File.separator + "Mall.apk");
                return super.onStartCommand(intent, flags, startId);
        }
        
        /**
         * 初始化文件路径
         */
        private void initAPKDir() {
                // External storage is used only when it is mounted; otherwise the app's private
                // files directory is used, with the same relative folder.
                if (isHasSdcard()) {
                        APK_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Seldevo_Mall/download/";
                } else {
                        APK_dir = getApplicationContext().getFilesDir().getAbsolutePath() + "/Seldevo_Mall/download/";
                }
                File destDir = new File(APK_dir);
                if (!destDir.exists()) {
                        // mkdirs also creates any missing parent folders; its result is not
                        // checked.
                        destDir.mkdirs();
                }
        }
        
        /**
         * 判断是否有SD卡
         */
        private boolean isHasSdcard() {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return true;
                }
                return false;
        }
        
        private void DownFile(String file_url,String target_name){
                
                File file =new File(target_name);
                // Clears the file from a previous download so the new body is written to a fresh
                // file.
                if(file.exists()){
                        file.delete();
                }
                requester.downloadFile(file_url, new FileAsyncHttpResponseHandler(file) {
                        
                        // 上次刷新通知时已写入的字节数
                        long current;
                        
                        @Override
                        public void onStart() {
                                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                builder = new NotificationCompat.Builder(getApplicationContext());
                                builder.setSmallIcon(R.mipmap.ic_launcher);
                                builder.setTicker("正在下载新版本");
                                builder.setContentTitle(getApplicationName());
                                builder.setContentText("正在下载,请稍后...");
                                builder.setNumber(0);
                                builder.setAutoCancel(true);
                                mNotificationManager.notify(NotificationID, builder.build());
                        }
                        
                        
                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {
                                int x = Long.valueOf(bytesWritten).intValue();
                                int totalS = Long.valueOf(totalSize).intValue();
                               // Throttles redraws: the notification is updated only when the
                               // bytes received since the last update exceed 2% of the total. With
                               // totalSize 10,000,000 and current 0, a count of 150,000 gives
                               // 0.015 and is skipped. A count of 250,000 gives 0.025, so the
                               // notification is redrawn and current moves to 250,000.
                               float  percent=(float)(bytesWritten-current)/totalS;
                                if(percent>0.02){
                                        current=bytesWritten;
                                        builder.setProgress(totalS,x,false);
                                        builder.setContentInfo(getPercent(x, totalS));
                                        mNotificationManager.notify(NotificationID, builder.build());
                                }
                        }
                        
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                                throwable.printStackTrace();
                                mNotificationManager.cancel(NotificationID);
                                ToastUtil.showTextToast(getApplicationContext(), "下载失败，请检查网络！", Toast.LENGTH_LONG);
                        }
                        
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, File file) {
                                // A file that is not a valid update of this app is deleted, so it
                                // cannot be installed later, and the service stops without
                                // offering an install.
                                if (!isUpdateOfThisApp(file)) {
                                        file.delete();
                                        mNotificationManager.cancel(NotificationID);
                                        ToastUtil.showTextToast(getApplicationContext(), "下载失败，安装包无效！", Toast.LENGTH_LONG);
                                        stopSelf();
                                        return;
                                }
                                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                System.out.println(file.getPath());
                                Uri uri = Uri.fromFile(new File(file.getPath()));//文件路径
                                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The notification's tap target is the same install intent started
                                // directly below, so the user can reopen the installer from the
                                // notification.
                                PendingIntent mPendingIntent = PendingIntent.getActivity(DownAPKService.this, 0, installIntent, 0);
                                builder.setContentText("下载完成,请点击安装");
                                builder.setContentIntent(mPendingIntent);
                                mNotificationManager.notify(NotificationID, builder.build());
                                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(1000);
                                stopSelf();
                                startActivity(installIntent);
                        }
                });
        }
        
        /**
         * 判断安装包是否为本应用且与本应用使用相同签名
         */
        private boolean isUpdateOfThisApp(File apk) {
                PackageManager pm = getPackageManager();
                PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
                // Unreadable archive info, missing signatures or a different package name fail the
                // check before the installed app's signatures are read.
                if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                        || !getPackageName().equals(archiveInfo.packageName)) {
                        return false;
                }
                try {
                        PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                        if (installedInfo.signatures == null) {
                                return false;
                        }
                        // Signatures are compared as sets, so order does not matter, but both
                        // packages must carry exactly the same signatures; one extra or missing
                        // signature fails.
                        return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                                .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
                } catch (PackageManager.NameNotFoundException e) {
                        return false;
                }
        }
        
        /**
         * Formats x / total as a percentage with two decimals; for example 250,000 of 10,000,000
         * gives 0.025, shown as "2.50%".
         */
        private String getPercent(int x, int total) {
                String result = "";//接受百分比的值  
                double x_double = x * 1.0;
                double tempResult = x_double / total;
                //格式化小数
                DecimalFormat df1 = new DecimalFormat("0.00%");
                result = df1.format(tempResult);
                return result;
        }
        
        
        /**
         * Returns the label the system shows for this app, used here as the notification title.
         */
        private String getApplicationName() {
                PackageManager packageManager = null;
                ApplicationInfo applicationInfo = null;
                try {
                        packageManager = getApplicationContext().getPackageManager();
                        applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                        applicationInfo = null;
                }
                String applicationName =
                        (String) packageManager.getApplicationLabel(applicationInfo);
                return applicationName;
        }
        
        @Override
        public void onDestroy() {
                super.onDestroy();
                stopSelf();
        }
}
