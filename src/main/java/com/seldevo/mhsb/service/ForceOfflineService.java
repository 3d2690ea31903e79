/*
 * Ties a ForceOfflineReceiver to the service's lifetime. onCreate registers it for one action, and
 * onDestroy unregisters it. Android runs onCreate before the first onStartCommand, so the receiver
 * is always registered before the service's own broadcast goes out. Each start sends that
 * broadcast again.
 */
package com.seldevo.mhsb.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.seldevo.mhsb.receiver.ForceOfflineReceiver;

/**
 * 被迫下线：注册 ForceOfflineReceiver，每次启动都发出下线广播。
 * 接收者处理时会停止本服务，本服务销毁时注销接收者
 */
public class ForceOfflineService extends Service {

    private static final String TAG = "ForceOfflineService";
    /**
     * 下线广播的 action
     */
    public static final String ACTION_FORCE_OFFLINE = "com.seldevo.mhsb.forceOffline";

    private ForceOfflineReceiver forceOfflineReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FORCE_OFFLINE);
        forceOfflineReceiver = new ForceOfflineReceiver();
        registerReceiver(forceOfflineReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        Intent offline = new Intent(ACTION_FORCE_OFFLINE);
        // Limits delivery of the broadcast to this app's own package.
        offline.setPackage(getPackageName());
        sendBroadcast(offline);
        // If the system kills the service, it is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        unregisterReceiver(forceOfflineReceiver);
        super.onDestroy();
    }
}
