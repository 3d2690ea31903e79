/*
 * Handles the forced-logout broadcast. It stops ForceOfflineService and opens ForceOfflineDialog
 * in a new task. It then finishes the activities tracked by ActivityCollector, deletes the stored
 * UserInfoVo rows and clears the static MallApplication.user.
 */
package com.seldevo.mhsb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seldevo.mhsb.activity.ForceOfflineDialog;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mhsb.service.ForceOfflineService;
import com.seldevo.mhsb.utils.ActivityCollector;

public class ForceOfflineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("MSG", "下线推送   下线广播");
        Intent i = new Intent(context, ForceOfflineService.class);
        context.stopService(i);

        Intent line = new Intent(context, ForceOfflineDialog.class);
        // NEW_TASK is required because the activity is started from a receiver's context rather
        // than from an activity.
        line.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(line);

        // 下线业务逻辑
        ActivityCollector.finishAll();
        // The delete must run before the field is nulled, because it is called on that same
        // object.
        MallApplication.user.deleteAll(UserInfoVo.class);
        MallApplication.user = null;
        Log.e("MSG", "下线推送   下线广播  结束");

    }
}
