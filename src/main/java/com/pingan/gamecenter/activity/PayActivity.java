/*
 * Runs the payment screen for one order, which is either a game-item purchase or a question
 * reward. The order arrives as an `OrderInfo` extra. After login, a pay-info request fills
 * `payView` and stores `tdAmount`. When the user submits, that amount goes into a `GamePayRequest`
 * together with the point, balance, online-pay and coupon choices. If the server answers with an
 * order id, the returned pay amount is charged through Alipay, and success is shown only when that
 * payment succeeds. Without an order id, success is shown at once. The shared fields `orderInfo`,
 * `tdAmount` and `aliPayHelper` tie these steps together, and `orderInfo` must be read in
 * `onPageCreate` before any other step uses it.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.GameAliPayConfig;
import com.pingan.gamecenter.GameAliPayConfigTest;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.data.OrderInfo;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GamePayInfoRequest;
import com.pingan.gamecenter.request.GamePayInfoResponse;
import com.pingan.gamecenter.request.GamePayRequest;
import com.pingan.gamecenter.request.GamePayResponse;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.request.RetryableRequestCallback;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.view.PayOrderView;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;
import com.pingan.jkframe.alipay.AliPayUtil;
import com.pingan.jkframe.alipay.PayConfig;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.StringUtil;

/**
 * 付款界面
 *
 */
public class PayActivity extends BaseGameActivity {

    /**
     * Built in `onPageCreate` and filled later by the pay-info response.
     */
    private PayOrderView payView;

    /**
     * Extra key under which both `start` methods put the `OrderInfo` and `onPageCreate` reads it
     * back.
     */
    public static final String ORDER_INFO_KEY = PayActivity.class.getName()
            + ".ORDER_INFO";
    private OrderInfo orderInfo;
    /**
     * Stays 0.0 until `payInfoCallback` succeeds, and `submitPayment` sends whatever value it
     * holds at that moment.
     */
    private double tdAmount;
    /**
     * Created in `onPageCreate` with a test or production config, chosen by the API environment
     * type.
     */
    private AliPayUtil aliPayHelper;

    /**
     * 购买游戏道具使用
     */
    public static void start(Activity act, long price, String count, String orderId) {
        // The SDK channel serves as the app key here, so `getAppKey` gives the channel for
        // game-item orders; both `start` methods use request code 1005.
        OrderInfo orderInfo = new OrderInfo(GameCenterSdk.getChannel(), count, price, orderId);
        Intent i = new Intent(act, PayActivity.class);
        i.putExtra(ORDER_INFO_KEY, orderInfo);
        act.startActivityForResult(i, 1005);
    }

    /**
     * 问答悬赏使用
     */
    public static void start(Activity act, String appKey, long price, String time, String orderId,
            String questionId) {
        // This order carries a question id, and a non-empty question id makes the submit send
        // question info instead of a game order id.
        OrderInfo orderInfo = new OrderInfo(appKey, time, price, orderId, questionId);
        Intent i = new Intent(act, PayActivity.class);
        i.putExtra(ORDER_INFO_KEY, orderInfo);
        act.startActivityForResult(i, 1005);
    }

    /**
     * `retry` rebuilds the same pay-info request that `onLoginSuccess` sends, so a retried load
     * fills the view in the same way.
     */
    private GameRequestCallback payInfoCallback = new RetryableRequestCallback(PayActivity.this) {
        @Override
        protected void retry() {
            GameUser ui = GameUserManager.INSTANCE.getUser();
            GamePayInfoRequest payInfo = new GamePayInfoRequest(ui.getToken(), getAppKey(), orderInfo.count);
            RequestManager.INSTANCE.startRequest(payInfoCallback, payInfo, ProgressConfig.of(PayActivity.this));
        }

        @Override
        public void onSuccess(Request req, Response res) {
            GamePayInfoResponse paymentInfo = (GamePayInfoResponse) res;
            payView.bindResponse(paymentInfo);

            // The view is bound first, then the TD amount is kept for the later submit.
            tdAmount = paymentInfo.getTdAmount();
        }

    };

    /**
     * Falls back to the SDK channel when the order's app key is empty; for example, an `appKey` of
     * "" yields `GameCenterSdk.getChannel()`.
     */
    private String getAppKey() {
        String appKey = orderInfo.appKey;
        return StringUtil.isEmpty(appKey) ? GameCenterSdk.getChannel() : appKey;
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

        // `orderInfo` must be set before `PayOrderView` is built and before `getAppKey` is called,
        // since both read it.
        orderInfo = (OrderInfo) this.getIntent()
                .getSerializableExtra(ORDER_INFO_KEY);
        payView = new PayOrderView(this, orderInfo, new PayOrderView.PaySubmitListener() {
            @Override
            public void submitPayment(boolean usePoint,
                    boolean useBalance, boolean useOnlinePay, long couponId) {
                // Two tokens are sent: the host SDK's user token and the token of the game user
                // who is logged in.
                String userToken = GameCenterSdk.getUserToken();
                GameUser u = GameUserManager.INSTANCE.getUser();
                GamePayRequest payment = new GamePayRequest(u.getToken(), getAppKey(), userToken,
                        tdAmount, orderInfo.count);
                // The request takes each boolean choice as 1 or 0.
                payment.setPointFlag(usePoint ? 1 : 0);
                payment.setBalanceFlag(useBalance ? 1 : 0);
                payment.setAlipayFlag(useOnlinePay ? 1 : 0);
                payment.setCouponId(couponId);

                // A question id takes precedence over the game order id; when it is present, the
                // answer id travels with it.
                if (!StringUtil.isEmpty(orderInfo.questionId)) {
                    payment.setQuestionInfo(orderInfo.questionId, orderInfo.answerId);
                } else {
                    payment.setGameOrderId(orderInfo.orderId);
                }

                GameRequestCallback paymentCallback = new GameRequestCallback(PayActivity.this) {

                    @Override
                    public void onApiError(Request req, ApiException ex) {
                        super.onApiError(req, ex);
                        // After the base error handling, a failure result screen is shown, with
                        // the last argument false marking it as a failure.
                        ResultActivity
                                .start(PayActivity.this, StringResolver.getText(StringId.pay),
                                        StringResolver.getText(StringId.result_fail_pay),
                                        StringResolver.getText(StringId.result_fail_pay_content),
                                        false);
                    }

                    @Override
                    public void onSuccess(Request req, Response res) {
                        final GamePayResponse payResponse = (GamePayResponse) res;
                        String orderId = payResponse.getOrderId();

                        // An empty order id skips Alipay and shows success straight away, using
                        // the response's amount.
                        if (!StringUtil.isEmpty(orderId)) {
                            String amountStr;
                            // 本地环境固定支付 0.01
                            if ("local".equals(ApiMeta.getDefaultType()))
                                amountStr = "0.01";
                            else {
                                // Outside the local environment, the amount charged is the
                                // server's pay amount formatted as yuan.
                                amountStr = StringUtil.formatYuan(payResponse.getPayAmount());
                            }
                            // This local string hides the `orderInfo` field inside this block, and
                            // the same subject text is passed as both of the first two arguments.
                            String orderInfo = aliPayHelper.buildOrderInfo(
                                    StringResolver.getText(StringId.alipay_order_subject),
                                    StringResolver.getText(StringId.alipay_order_subject),
                                    amountStr,
                                    orderId);

                            // Only the success override is given here; every other Alipay outcome
                            // is handled by `PayCallback` itself.
                            aliPayHelper.pay(orderInfo, new AliPayUtil.PayCallback(PayActivity.this) {
                                @Override
                                public void onSuccess() {
                                    showPaySuccess(payResponse.getAmount());
                                }
                            });
                        } else {
                            showPaySuccess(payResponse.getAmount());
                        }
                    }
                };
                RequestManager.INSTANCE.startRequest(paymentCallback, payment, ProgressConfig.of(PayActivity.this));
            }
        });
        setContentView(payView);

        setTitleBar(null, new TitleBackItem(this, StringResolver.getText(StringId.pay)));

    }

    /**
     * Sets the result code to OK, opens the success result screen with the amount filled into its
     * text, then finishes this screen.
     */
    private void showPaySuccess(double amount) {
        finishWithCode(Activity.RESULT_OK);
        ResultActivity.start(PayActivity.this,
                StringResolver.getText(StringId.pay),
                StringResolver.getText(StringId.result_success_pay),
                StringResolver.format(StringId.result_success_pay_content, amount), true);
        PayActivity.this.finish();
    }

    @Override
    protected void onLoginSuccess() {
        // First load of the pay info once login succeeds; it needs `orderInfo`, which is already
        // set in `onPageCreate`.
        GameUser ui = GameUserManager.INSTANCE.getUser();
        GamePayInfoRequest request = new GamePayInfoRequest(ui.getToken(), getAppKey(), orderInfo.count);
        RequestManager.INSTANCE.startRequest(payInfoCallback, request, ProgressConfig.of(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
