package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (not served here). This is billing: every payment answers
 * unpaid (resultStatus 6001, cancelled) unless a test's own call to setNextPaid(true) lets the next
 * payment through (resultStatus 9000).
 */
public class PayTask {

    private static boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the next pay/payV2 call is answered as paid. */
    public static synchronized void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    private static synchronized boolean takePaid() {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = payV2(orderInfo, showPayLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo")
                + "};result={" + result.get("result") + "}";
    }

    /**
     * Shows nothing and ignores showPayLoading, unlike Alipay's PayTask, which opens its pay
     * screen.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (takePaid()) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo + "&success=\"true\"");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
