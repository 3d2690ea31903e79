// Stand-in for the WeChat pay SDK bridge: a billing stand-in that always answers with the local
// broadcast "weixin.pay.by.type", int extra "weixinPayByType" = -1 (error), unless a test has called
// setAnswerPaidForTest(true) (then 0). Nothing leaves the device.
package com.seldevo.mhsb.service.weixinpay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class WeixinPayPort {

    private static WeixinPayPort weixinPayPort;
    private static volatile boolean answerPaidForTest = false;

    private WeixinPayPort() {
    }

    public static synchronized WeixinPayPort getWeixinPayPort() {
        if (weixinPayPort == null) {
            weixinPayPort = new WeixinPayPort();
        }
        return weixinPayPort;
    }

    /** For tests only: makes every later pay answer paid (true) or unpaid (false, the default). */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaidForTest = paid;
    }

    public void weixinPay(Context context, WeixinBean bean) {
        Intent intent = new Intent("weixin.pay.by.type");
        intent.putExtra("weixinPayByType", answerPaidForTest ? 0 : -1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
