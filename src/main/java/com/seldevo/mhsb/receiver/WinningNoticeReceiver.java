/*
 * Acts only on the winning-notice action: it stops WinningNoticeService and opens
 * CloudShoppingRecordActivity in a new task, the flag being required when starting an activity
 * from a receiver's context.
 */
package com.seldevo.mhsb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldevo.mhsb.activity.CloudShoppingRecordActivity;
import com.seldevo.mhsb.service.WinningNoticeService;

public class WinningNoticeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.seldevo.mhsb.winningNotice")) {
            Intent i = new Intent(context, WinningNoticeService.class);
            context.stopService(i);
            context.startActivity(new Intent(context, CloudShoppingRecordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
