/*
 * Runs Alipay's PayTask off the main thread and reports the result through a Handler. pay and
 * payV2 each start a new Thread that calls the SDK with the shared activity and posts the raw
 * result to the caller's handler: what=1 with a String for pay, what=2 with a Map for payV2.
 * getInstance keeps a single helper and rebinds it to the latest activity on each call, so a
 * payment started afterwards uses that activity. The inner handler turns either result into a
 * PayResult and shows a toast for its status.
 */
package com.quavizo.sdk.pay.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.quavizo.sdk.Config;
import com.quavizo.sdk.utils.logger.Logger;

import java.util.Map;

public class AlipayHelper {
    private static AlipayHelper instance;

    private Activity activity;

    private AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * One helper is shared; each call binds it to the activity passed in.
     */
    public static AlipayHelper getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AlipayHelper.class) {
                instance = new AlipayHelper(activity);
            }
        }
        // Runs on every call, not only on creation, so the shared instance always points at the
        // most recently passed activity and the previous one is replaced.
        instance.activity = activity;
        return instance;
    }

    public void pay(final String payInfo, final Handler handler) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Logger.log("payInfo:" + payInfo);
                // The call waits until the SDK returns its result string, so it runs on this
                // worker thread rather than on the caller's thread.
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                // what=1 tells the receiving handler to read obj as a String.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payV2(final String payInfo, final Handler handler) {

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Logger.log("payInfo:" + payInfo);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                // what=2 with a Map in obj separates this result from the String result that pay
                // sends.
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };    // 必须异步调用

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 has no break, so V1 results fall into the case 2 block and both versions
                // share one parsing path keyed on the type of obj.
                case 1:
                    // 支付宝V1支付
                case 2: {
                    // 支付宝V2支付
                    PayResult payResult;
                    // Starts empty, so an obj that is neither a String nor a Map ends in the
                    // failure toast below.
                    String resultStatus = "";
                    if (msg.obj instanceof String) {
                        payResult = new PayResult((String) msg.obj);
                        // 获取支付宝返回的同步通知参数
                        resultStatus = payResult.resultStatus;
                    } else if (msg.obj instanceof Map) {
                        payResult = new PayResult((Map) msg.obj);
                        // 获取支付宝返回的同步通知参数
                        resultStatus = payResult.resultStatus;
                    }
                    // 若resultStatus为9000，则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        try {
                            if (Config.isDebug) {
                                com.ss.android.common.d.b.a(null, null, null,
                                        1, null,  "alipay", true, 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 若resultStatus不为"9000"，则代表支付失败
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结
                        // 果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
}
