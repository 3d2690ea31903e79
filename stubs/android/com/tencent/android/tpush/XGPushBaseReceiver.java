// Stand-in for the XG push SDK: a delivered push is a broadcast of ACTION_PUSH_MESSAGE or
// ACTION_FEEDBACK with the String extra "type" ("text" | "clicked" | "showed"), the String extra
// "content" (optional "title") and, for "clicked", the extra "actionType" (a number).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String type = intent.getStringExtra("type");
        String content = intent.getStringExtra("content");
        if (content == null) {
            content = "";
        }
        if ("text".equals(type)) {
            onTextMessage(context, new XGPushTextMessage(content, intent.getStringExtra("title")));
        } else if ("clicked".equals(type)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(content, actionType(intent)));
        } else if ("showed".equals(type)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(content));
        }
    }

    private static long actionType(Intent intent) {
        Object value = intent.getExtras() == null ? null : intent.getExtras().get("actionType");
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
