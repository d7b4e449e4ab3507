/*
 * Opens a payment screen that lives in another installed app by building an explicit intent to
 * that app's wechatpay.PayActivity, passing the order number, the WeChat link, the caller's
 * package name and the current screen orientation. Callers use launch, which records the target
 * package for subclasses and then starts the screen, turning a missing target activity into a
 * short toast instead of a crash.
 */
package com.quavizo.sdk.pay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

/**
 * 启动微信支付中间界面
 */
public abstract class WechatPayLauncher {
    private Activity activity;
    protected String packageName;

    public WechatPayLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * 启动微信支付中间界面Activity
     *
     * @param packageName 中间界面所在应用的包名
     * @param outTradeNo 订单号
     * @param wxUrl 微信链接
     */
    private void startWechatPay(String packageName, String outTradeNo, String wxUrl) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.putExtra("package", activity.getPackageName());
        it.putExtra("wx_url", wxUrl);
        it.putExtra("out_trade_no", outTradeNo);
        int orientation = activity.getResources().getConfiguration().orientation;
        it.putExtra("orientation", orientation);
        // The class name is the target package plus a fixed suffix, so for package p.q the intent
        // targets p.q.wechatpay.PayActivity.
        it.setComponent(new ComponentName(packageName, packageName+".wechatpay.PayActivity"));
        it.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(it);
    }

    public void launch(String pkgName, String outTradeNo, String wxUrl) {
        // Stored before the attempt, so the field holds the requested package even when the launch
        // fails.
        this.packageName = pkgName;
        try {
            startWechatPay(pkgName, outTradeNo, wxUrl);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "支付冲突！请联系客服人员解决", Toast.LENGTH_SHORT).show();
        }
    }

}
