// Stand-in for the XG push SDK: registration answers with a device token made here (a random UUID
// kept in the SharedPreferences "xg_push"); nothing leaves the device.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private XGPushManager() {
    }

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        preferences.edit().putString("token", token).putString("account", account).apply();
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(deviceToken, 0);
                }
            }
        });
    }
}
