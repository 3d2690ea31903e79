/*
 * Turns incoming XG push events into service starts. Text messages and shown notifications are
 * matched on the fixed re-login phrase in their content. Clicked notifications are routed by
 * action type instead. Every service is started through the application context with an explicit
 * intent and no extras, so the services learn nothing from the push beyond the fact that it
 * arrived.
 */
package com.seldevo.mhsb.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seldevo.mhsb.service.ForceOfflineService;
import com.seldevo.mhsb.service.WinningNoticeService;
import com.nostra13.universalimageloader.utils.L;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * XG push receiver. It acts only on text messages and notification events, where a forced-logout
 * push starts ForceOfflineService and a winning-notice click starts WinningNoticeService.
 * Registration, unregistration and tag results are ignored.
 */
public class CustomReceiver extends XGPushBaseReceiver {
        
        @Override
        public void onRegisterResult(Context context, int errorCode,
                                     XGPushRegisterResult registerResult) {
        }
        
        @Override
        public void onUnregisterResult(Context context, int errorCode) {
                
        }
        
        @Override
        public void onSetTagResult(Context context, int errorCode, String tagName) {
                
        }
        
        @Override
        public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        }
        
        @Override
        public void onTextMessage(Context context, XGPushTextMessage message) {
                Log.e("MSG", "下线推送  " + message.getContent()+" --> "+( message.getContent().indexOf("点击重新登陆"))  );
                // indexOf >= 0 is a substring test: a message containing the re-login phrase
                // anywhere, even with text before it, starts the forced-logout service; other
                // messages are only logged.
                if(message.getContent().indexOf("点击重新登陆") >= 0){

                        L.e(message.getContent());
                        Log.e("MSG", "下线推送   跳服务");
                                context.getApplicationContext().startService(new Intent(context.getApplicationContext(), ForceOfflineService.class));

                }
        }
        
        @Override
        public void onNotifactionClickedResult(Context context,
                                                              XGPushClickedResult message) {
                // Returns before any service start when either the context or the click result is
                // missing.
                if (context == null || message == null) {
                        return;
                }
                // On a notification click, action type 0 starts the forced-logout service and action
                // type 2 the winning-notice service.
                if (message.getActionType() == 0L) {

                        context.getApplicationContext().startService(new Intent(context.getApplicationContext(), ForceOfflineService.class));

                } else if (message.getActionType() == 2L) {

                        context.getApplicationContext().startService(new Intent(context.getApplicationContext(), WinningNoticeService.class));

                }
        }
        
        @Override
        public void onNotifactionShowedResult(Context context,
                                                             XGPushShowedResult result) {
                // The same substring test as in onTextMessage, applied when a notification is
                // displayed, so a forced-logout push starts the service as soon as it shows; a
                // click with action type 0 starts it as well.
                if( result.getContent().indexOf("点击重新登陆") >= 0){

                        L.e(result.getContent());
                        context.getApplicationContext().startService(new Intent(context.getApplicationContext(), ForceOfflineService.class));

                }

        }
        
}
