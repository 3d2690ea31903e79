/*
 * Uses a broadcast round trip to open the purchase record screen. onCreate registers a
 * WinningNoticeReceiver for the winning-notice action and then sends that same action. The
 * receiver just registered gets it, stops this service and starts CloudShoppingRecordActivity.
 * onDestroy, reached through that stop, unregisters the receiver.
 */
package com.seldevo.mhsb.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.seldevo.mhsb.receiver.WinningNoticeReceiver;

public class WinningNoticeService extends Service {

    private static final String TAG = "WinningNoticeService";
    WinningNoticeReceiver winningNoticeReceiver;

    @Override
    public void onCreate() {
        Log.i(TAG, "ExampleService-onCreate");
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.seldevo.mhsb.winningNotice");
        //创建广播接受者对象
        winningNoticeReceiver = new WinningNoticeReceiver();
        //注册广播接受者
        registerReceiver(winningNoticeReceiver,intentFilter);
        //发送自定义的广播
        Intent intent1 = new Intent("com.seldevo.mhsb.winningNotice");
        // The broadcast must be sent after registerReceiver, or this service's receiver would miss
        // it. Because onCreate runs once per service instance, a second start while the service is
        // alive sends nothing.
        getApplicationContext().sendBroadcast(intent1);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(TAG, "ExampleService-onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "ExampleService-onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "ExampleService-onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "ExampleService-onDestroy");
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(winningNoticeReceiver);
    }

}
