/*
 * Runs one payment and closes itself with RESULT_OK, under request code 1004, when the payment
 * callback fires or the activity is restarted. start() packs money and orderId into the intent,
 * and onPageCreate reads them back. It picks a production or test PayConfig from ApiMeta's default
 * type, builds the order text and hands it to AliPayUtil.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.GameAliPayConfig;
import com.pingan.gamecenter.GameAliPayConfigTest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.jkframe.alipay.AliPayUtil;
import com.pingan.jkframe.alipay.PayConfig;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.util.StringUtil;

public class AliPayActivity extends BaseGameActivity {
	
	public static void start(Activity activity, long money, String orderId) {
		Intent it = new Intent(activity, AliPayActivity.class);
		it.putExtra("money", money);
		it.putExtra("orderId", orderId);
		activity.startActivityForResult(it, 1004);
	}
	
	/**
	 * The isFinishing guard stops the callback and onRestart from each setting a result and
	 * finishing. Success, error and restart all report RESULT_OK to the caller.
	 */
	private void finishPayment() {
		if(!isFinishing()) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	
	@Override
	protected void onPageCreate(Bundle savedInstanceState) {
		markHandled();
		Intent it = getIntent();
		long money = it.getLongExtra("money", 0);
		// A missing or non-positive amount closes the page without setting a result, so the caller
		// receives Android's default cancelled result.
		if(money <= 0) {
			finish();
			return;
		}
		
		PayConfig config = "prod".equals(ApiMeta.getDefaultType()) ? new GameAliPayConfig() : new GameAliPayConfigTest();
		AliPayUtil aliPayUtil = new AliPayUtil(config);
		String orderId = it.getStringExtra("orderId");
		String price = StringUtil.formatYuan(money);
		String orderInfo = aliPayUtil.buildOrderInfo(StringResolver.getText(StringId.alipay_order_subject),
				StringResolver.getText(StringId.alipay_order_subject), 
				price, orderId);
		aliPayUtil.pay(orderInfo, new AliPayUtil.PayCallback(this) {
			
			@Override
			public void onSuccess() {
				finishPayment();
			}
			
			@Override
			public void showError(String errorCode, String errorMessage) {
				finishPayment();
			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		finishPayment();
	}
}
