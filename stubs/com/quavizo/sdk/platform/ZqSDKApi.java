package com.quavizo.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.quavizo.sdk.Config;
import com.quavizo.sdk.callback.InitCallBack;
import com.quavizo.sdk.callback.LoginCallBack;
import com.quavizo.sdk.callback.PayCallBack;
import com.quavizo.sdk.callback.ReLoginCallBack;
import com.quavizo.sdk.model.PayParams;
import com.quavizo.sdk.ui.FloatWindowManager;
import com.quavizo.sdk.utils.DeviceIdUtils;
import com.quavizo.sdk.utils.logger.Logger;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the channel SDK's platform base class (the SDK core is missing from the tree), a
 * sign-in and billing service. init succeeds; login signs this device in (uid from DeviceIdUtils);
 * pay goes through Alipay's PayTask, which answers unpaid unless a test lets the payment through.
 * Every callback arrives on the main thread.
 */
public abstract class ZqSDKApi {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String appId;

    protected ZqSDKApi() {
    }

    public abstract String[] getPollingHttps();

    public abstract String getSignKey();

    public abstract String getSDKTag();

    public abstract String getDesKey();

    public abstract String getKefuInfo();

    public abstract String getPf(Context context);

    public void setLogger(boolean enabled) {
        Config.isDebug = enabled;
    }

    public void setFloatWindowLogger(boolean enabled) {
        FloatWindowManager.setLogEnabled(enabled);
    }

    public void init(Activity activity, String appId, String appKey, final InitCallBack callBack) {
        this.appId = appId;
        Logger.log(getSDKTag() + " init appId=" + appId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onInitSuccess();
            }
        });
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
        FloatWindowManager.setReLoginCallBack(callBack);
    }

    public void login(Activity activity, final LoginCallBack callBack) {
        final String uid = DeviceIdUtils.getDeviceId(activity);
        final String username = getSDKTag() + "_" + uid.substring(0, Math.min(8, uid.length()));
        final String token = UUID.randomUUID().toString().replace("-", "");
        Logger.log("login uid=" + uid);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoginSuccess(uid, username, token);
            }
        });
    }

    public void pay(Activity activity, final PayParams params, final PayCallBack callBack) {
        String orderInfo = "app_id=" + appId + "&out_trade_no=" + params.out_trade_no + "&subject="
                + params.product_name + "&total_amount=" + params.amount;
        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
        final String status = result.get("resultStatus");
        final String memo = result.get("memo");
        Logger.log("pay " + params.out_trade_no + " resultStatus=" + status);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if ("9000".equals(status)) {
                    callBack.onPaySuccess(params.out_trade_no);
                } else {
                    callBack.onPayFailure(memo + "(" + status + ")");
                }
            }
        });
    }
}
