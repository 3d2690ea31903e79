// Stand-in for the Alipay SDK bridge: a billing stand-in that always answers "not paid" (onPayError),
// unless a test has called setAnswerPaidForTest(true). Nothing leaves the device.
package com.seldevo.mhsb.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayService {

    private static volatile boolean answerPaidForTest = false;

    private PayListener listener;

    public PayService() {
    }

    /** For tests only: makes every later pay answer paid (true) or unpaid (false, the default). */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaidForTest = paid;
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public void pay(Activity activity, String orderNo, double amount, String payType) {
        answer(orderNo);
    }

    public void pay(Activity activity, String orderNo, String subject, String body, Double amount, String payFrom) {
        answer(orderNo);
    }

    private void answer(final String orderNo) {
        final boolean paid = answerPaidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (paid) {
                    listener.onPaySuccess(orderNo);
                } else {
                    listener.onPayError("支付未完成");
                }
            }
        });
    }

    public interface PayListener {
        void onPaySuccess(String info);

        void onPayWait(String info);

        void onPayError(String info);
    }
}
