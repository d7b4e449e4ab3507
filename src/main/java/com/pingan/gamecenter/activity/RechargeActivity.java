/*
 * Runs the recharge screen. After login, the exchange rate is loaded into `RechargeView`. When the
 * user submits a yuan amount, a recharge request is sent, and the server's order id is then paid
 * through Alipay for that amount. `paymentDone` records that the server accepted the recharge
 * order, and it makes Back report `RESULT_OK` even when Alipay was not completed. The screen also
 * closes on the game-finish broadcast, which it registers for in `onPageCreate`.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.GameAliPayConfig;
import com.pingan.gamecenter.GameAliPayConfigTest;
import com.pingan.gamecenter.GameBroadcasts;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameExchangeRateRequest;
import com.pingan.gamecenter.request.GameExchangeRateResponse;
import com.pingan.gamecenter.request.GameRechargeInpouringRequest;
import com.pingan.gamecenter.request.GameRechargeInpouringResponse;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.request.RetryableRequestCallback;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.view.RechargeView;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;
import com.pingan.jkframe.alipay.AliPayUtil;
import com.pingan.jkframe.alipay.PayConfig;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.StringUtil;

/**
 * 充值界面
 *
 */
public class RechargeActivity extends BaseGameActivity {
    private RechargeView rechargeView;
    private AliPayUtil aliPayHelper;
    /**
     * Reset on each submit and set once the server returns a recharge order; it decides the result
     * code in `onBackPressed`.
     */
    private boolean paymentDone;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        // Callers get the outcome under request code 1004.
        activity.startActivityForResult(intent, 1004);
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the game-finish action is acted on; any other action is ignored.
        if (GameBroadcasts.gameFinishActivityAction.equals(action)) {
            this.finish();
        }
    }

    @Override
    protected void onPageCreate(Bundle bundle) {
        PayConfig payConfig;
        // Every environment type other than "prod" uses the test Alipay config.
        if (!"prod".equals(ApiMeta.getDefaultType())) {
            payConfig = new GameAliPayConfigTest();// 测试环境
        } else {
            payConfig = new GameAliPayConfig();// 生产环境
        }
        aliPayHelper = new AliPayUtil(payConfig);

        rechargeView = new RechargeView(this, new RechargeView.RechargeListener() {
            @Override
            public void onRecharge(String amountYuanFormatted) {
                paymentDone = false;
                GameUser ui = GameUserManager.INSTANCE.getUser();
                String userToken = ui.getToken();
                GameRechargeInpouringRequest recharge = new GameRechargeInpouringRequest(userToken,
                            StringUtil.parseYuan(amountYuanFormatted));

                RequestManager.INSTANCE.startRequest(rechargeCallback, recharge, ProgressConfig.of(RechargeActivity.this));
            }
        });
        setContentView(rechargeView);

        setTitleBar(null, new TitleBackItem(this,
                StringResolver.getText(StringId.recharge_center)));
        this.addAction(GameBroadcasts.gameFinishActivityAction);
    }

    private GameRequestCallback rechargeCallback = new GameRequestCallback(this) {

        @Override
        public void onSuccess(Request req, Response res) {
            // Set before Alipay runs, so Back already reports OK even if the Alipay payment is
            // then abandoned.
            paymentDone = true;
            // The amount comes from the request that was sent, not from the response.
            GameRechargeInpouringRequest request = (GameRechargeInpouringRequest) req;
            String amountStr;
            // 本地环境固定支付 0.01
            if ("local".equals(ApiMeta.getDefaultType())) {
                amountStr = "0.01";
            } else {
                amountStr = StringUtil.formatYuan(request.getAmount());
            }
            GameRechargeInpouringResponse recharge = (GameRechargeInpouringResponse) res;

            String orderInfo = aliPayHelper.buildOrderInfo(
                    StringResolver.getText(StringId.alipay_order_subject),
                    StringResolver.getText(StringId.alipay_order_subject), amountStr,
                    recharge.getOrderId());
            // An Alipay success sets OK and closes the screen; other outcomes are left to
            // `PayCallback`.
            aliPayHelper.pay(orderInfo, new AliPayUtil.PayCallback(RechargeActivity.this) {
                @Override
                public void onSuccess() {
                    RechargeActivity.this.setResult(RESULT_OK);
                    RechargeActivity.this.finish();
                }
            });
        }

    };

    @Override
    protected void onLoginSuccess() {
        GameExchangeRateRequest request = new GameExchangeRateRequest();
        RequestManager.INSTANCE.startRequest(exchangeRateCallback, request, ProgressConfig.of(RechargeActivity.this));
    }

    private GameRequestCallback exchangeRateCallback = new RetryableRequestCallback(this) {

        @Override
        protected void retry() {
            // Retry sends a fresh exchange-rate request with the same callback.
            RequestManager.INSTANCE.startRequest(exchangeRateCallback,
                    new GameExchangeRateRequest(), ProgressConfig.of(RechargeActivity.this));
        }

        @Override
        public void onSuccess(Request req, Response res) {
            GameExchangeRateResponse exchangeRate = (GameExchangeRateResponse) res;
            // The view receives the rate from the response as-is.
            rechargeView.setRate(exchangeRate.getRnbChangeTDRate());
        }

    };

    @Override
    public void onBackPressed() {
        // Reports success to the caller if a recharge order was created during this visit.
        if (paymentDone)
            setResult(RESULT_OK);

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
