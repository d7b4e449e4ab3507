/*
 * Runs the SMS top-up screen, with itself as both the submit listener and the pay-type listener of
 * SmsPayView2. On creation it fetches an exchange rate and gives the view the inverse of that
 * rate. On submit it sends a pay request for the chosen operator. A pay response that carries SMS
 * text opens SmsPaySendActivity with the phone number, amount, rate and text. A finish broadcast
 * closes the page.
 */
package com.pingan.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pingan.gamecenter.GameBroadcasts;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.request.GameSmsPayExchangeRateRequest;
import com.pingan.gamecenter.request.GameSmsPayExchangeRateResponse;
import com.pingan.gamecenter.request.GameSmsPayRequest;
import com.pingan.gamecenter.request.GameSmsPayResponse;
import com.pingan.gamecenter.request.RetryableRequestCallback;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.view.SmsPayTabView;
import com.pingan.gamecenter.view.SmsPayView2;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.ToastUtil;

/**
 * 短信充值, 当用户在游戏中心选择短信充值, 跳转到此Activity
 */
public class SmsPayActivity extends BaseGameActivity implements
        SmsPayView2.OnSmsPaySubmitListener, SmsPayView2.OnPayTypeChangedListener {

    private TitleBackItem titleBar;
    private SmsPayView2 payView;

    @Override
    protected void onPageCreate(Bundle savedInstanceState) {
        // The amount arrives as a string extra and is handed to the view as it is; it is null if
        // the caller did not set it.
        final String amount = getIntent().getStringExtra("amount");
        titleBar = new TitleBackItem(this, StringResolver.getText(StringId.pay_mode_sms_title));
        payView = new SmsPayView2(this, this, this, amount);
        setContentView(payView);
        setTitleBar(null, titleBar);
        // Registers for the finish broadcast that onBroadcastReceived handles.
        addAction(GameBroadcasts.gameFinishActivityAction);

        // The phone field is filled here and again after the rate request succeeds, so it is set
        // both before and after the network round trip.
        payView.fillUserPhone();

        // exchangeRateCallback is a field initialiser, so it already exists when onPageCreate
        // runs.
        RequestManager.INSTANCE.startRequest(exchangeRateCallback,
        		new GameSmsPayExchangeRateRequest(),
        		ProgressConfig.of(this));
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(GameBroadcasts.gameFinishActivityAction)) {
            finish();
        }
    }

    @Override
    public void onPayTypeChanged(SmsPayTabView.SmsPayType payType) {
        String pageTitle = null;

        // A null or unknown pay type falls back to the plain SMS title. For example, UNICOM gives
        // the base title followed by -联通.
        if (payType == SmsPayTabView.SmsPayType.MOBILE) {
            pageTitle = StringResolver.getText(StringId.pay_mode_sms_title) + "-移动";
        } else if (payType == SmsPayTabView.SmsPayType.UNICOM) {
            pageTitle = StringResolver.getText(StringId.pay_mode_sms_title) + "-联通";
        } else if (payType == SmsPayTabView.SmsPayType.TELECOM) {
            pageTitle = StringResolver.getText(StringId.pay_mode_sms_title) + "-电信";
        } else {
            pageTitle = StringResolver.getText(StringId.pay_mode_sms_title);
        }


        titleBar.setTitle(pageTitle);
    }
    
    @Override
    public void onSubmit(final SmsPayTabView.SmsPayType payType,
            final String phoneNumber, final long amount,final double exchangeRate) {
        String operatorName = null;
        // operatorName stays null for any type other than the three known ones, and the else
        // branch below reports that with a toast.
        if (payType == SmsPayTabView.SmsPayType.MOBILE) {
            operatorName = "SMS_MOBILE";
        } else if (payType == SmsPayTabView.SmsPayType.UNICOM) {
            operatorName = "SMS_UNICOM";
        } else if (payType == SmsPayTabView.SmsPayType.TELECOM) {
            operatorName = "SMS_TELECOM";
        }
        if (operatorName != null) {
        	// 支持3种运营商
        	RequestManager.INSTANCE.startRequest(new GameRequestCallback(this) {
                @Override
                public void onSuccess(Request request, Response response) {
                    final GameSmsPayResponse smsPayResponse = (GameSmsPayResponse) response;
                    String smsContent = smsPayResponse.getSms();
                    Log.v("SmsPayActivity", "getSms=" + smsContent);
                    // Only non-null SMS text moves on. The send page is opened with startActivity,
                    // not for a result, and its flag is set to fromSmsPayActivity.
                    if (smsContent != null) {
                    	Intent intent = new Intent(getApplicationContext(), SmsPaySendActivity.class);
                    	Bundle bundleData = new Bundle();  
                    	bundleData.putString("flag", "fromSmsPayActivity");
                    	bundleData.putString("telephoneNumber", phoneNumber);  
                        bundleData.putString("smsContent", smsContent);
                        bundleData.putLong("telephoneCharge", amount);  
                        bundleData.putDouble("exchangeRate", exchangeRate);
                    	intent.putExtras(bundleData);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(SmsPayActivity.this, "sms字段为空");
                    }
                }
            },
            new GameSmsPayRequest(operatorName, phoneNumber, amount, GameUserManager.INSTANCE.getUser().getToken()),
        	ProgressConfig.of(this));

        } else {
            ToastUtil.show(this, "未知运营商");
        }
    }

    /**
     * 获取汇率Request的Callback
     */
    private GameRequestCallback exchangeRateCallback = new RetryableRequestCallback(this) {
 	   
        @Override
        protected void retry() {
            // Retries with a fresh request but the same callback, so a successful retry still
            // reaches onSuccess below.
            RequestManager.INSTANCE.startRequest(exchangeRateCallback,
                    new GameSmsPayExchangeRateRequest(),
                    ProgressConfig.of(SmsPayActivity.this));
        }
        
        @Override
        public void onSuccess(Request request, Response response) {
            GameSmsPayExchangeRateResponse exchangeRateResponse = (GameSmsPayExchangeRateResponse) response;
            // The view gets the inverse of the reported rate, so a rate of 4 gives a ratio of
            // 0.25. This is double division, so a rate of 0 gives Infinity rather than an
            // exception.
            Log.v("SmsPayActivity", "getRnbChangeTDRate=" + exchangeRateResponse.getRNBChangeTelSMSRate());
            // 设置短信充值payView汇率和用户手机号
            payView.setRatio(1.0/exchangeRateResponse.getRNBChangeTelSMSRate());
            payView.fillUserPhone();
        	
        }

    };

}
