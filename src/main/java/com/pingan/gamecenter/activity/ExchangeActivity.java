/*
 * Shows an ExchangeView whose info is loaded after login and whose submit sends a
 * GameExchangeRequest tagged with an optional game order id from the intent. onLoginSuccess
 * fetches GameExchangeInfoResponse through requestCallback, whose retry repeats the same request,
 * and the response fills the view. A successful exchange sets RESULT_OK for the caller under
 * request code 1006, opens ResultActivity with the amount and closes. An API error opens
 * ResultActivity with the failure text and leaves this screen open.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameExchangeInfoRequest;
import com.pingan.gamecenter.request.GameExchangeInfoResponse;
import com.pingan.gamecenter.request.GameExchangeRequest;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.request.RetryableRequestCallback;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.view.ExchangeView;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;

public class ExchangeActivity extends BaseGameActivity {
	/**
	 * Prefixing the key with the class name keeps it distinct from other extras on the same
	 * intent.
	 */
	public static final String EXTRA_ORDER_ID = ExchangeActivity.class.getName() + ".ORDER_ID";
	private ExchangeView exchangeView;
	
	public static void start(Activity activity) {
		Intent it = new Intent(activity, ExchangeActivity.class);
		activity.startActivityForResult(it, 1006);
	}
	
	public static void startWithOrderId(Activity activity, String orderId) {
		Intent it = new Intent(activity, ExchangeActivity.class);
		it.putExtra(EXTRA_ORDER_ID, orderId);
		activity.startActivityForResult(it, 1006);
	}
	
	@Override
	protected void onPageCreate(Bundle savedInstanceState) {
		Intent it = getIntent();
		// Null when launched through start(); the value is passed to setGameOrderId either way.
		final String orderId = it.getStringExtra(EXTRA_ORDER_ID);
		exchangeView = new ExchangeView(this, new ExchangeView.ExchangeListener() {
			
			@Override
			public void onSubmit(long amount) {
				GameUser user = GameUserManager.INSTANCE.getUser();
				// User and SDK tokens are read when the user submits, not when the page is
				// created, so each exchange uses the credentials current at that moment.
				GameExchangeRequest request = new GameExchangeRequest(user.getToken(), GameCenterSdk.getChannel(), GameCenterSdk.getUserToken(), amount);
				request.setGameOrderId(orderId);
				RequestManager.INSTANCE.startRequest(new GameRequestCallback(ExchangeActivity.this) {

					@Override
					public void onSuccess(Request request, Response response) {
						// The result code is set before ResultActivity opens, and the amount in
						// the success text is read back from the request and formatted as a
						// Double.
						ExchangeActivity.this.finishWithCode(RESULT_OK);
						GameExchangeRequest exchangeRequest = (GameExchangeRequest) request;
						ResultActivity.start(ExchangeActivity.this, StringResolver.getText(StringId.exchange),
								StringResolver.getText(StringId.result_success_exchange),
								StringResolver.format(StringId.result_success_exchange_content, Double.valueOf(exchangeRequest.getAmount())),
								true);
						ExchangeActivity.this.finish();
					}
					
					@Override
					public void onApiError(Request request, ApiException e) {
						// After the base handling, the failure page opens but this activity is not
						// finished, so the form stays behind it for another attempt.
						super.onApiError(request, e);
						ResultActivity.start(ExchangeActivity.this, StringResolver.getText(StringId.exchange),
								StringResolver.getText(StringId.result_fail_exchange),
								StringResolver.getText(StringId.result_fail_exchange_content),
								false);
					}
				}, request, ProgressConfig.of(ExchangeActivity.this));
			}
		});
		setContentView(exchangeView);
		setTitleBar(null, new TitleBackItem(this, StringResolver.getText(StringId.exchange)));
	}
	
	@Override
	protected void onLoginSuccess() {
		GameUser user = GameUserManager.INSTANCE.getUser();
		RequestManager.INSTANCE.startRequest(requestCallback, new GameExchangeInfoRequest(user.getToken(), GameCenterSdk.getChannel(), GameCenterSdk.getUserToken()),
				ProgressConfig.of(ExchangeActivity.this));
	}

	/**
	 * Shared by onLoginSuccess and retry, so both deliver the exchange info into the same view. As
	 * a field it is created with the activity, before any request starts.
	 */
	private GameRequestCallback requestCallback = new RetryableRequestCallback(ExchangeActivity.this) {
		
		@Override
		public void onSuccess(Request request, Response response) {
			GameExchangeInfoResponse rsp = (GameExchangeInfoResponse) response;
			exchangeView.setExchangeInfo(rsp);
		}
		
		@Override
		protected void retry() {
			GameUser user = GameUserManager.INSTANCE.getUser();
			RequestManager.INSTANCE.startRequest(requestCallback, new GameExchangeInfoRequest(user.getToken(), GameCenterSdk.getChannel(), GameCenterSdk.getUserToken()),
					ProgressConfig.of(ExchangeActivity.this));
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
