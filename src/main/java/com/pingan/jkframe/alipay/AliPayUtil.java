/*
 * Builds a signed order string for the Alipay SDK, runs PayTask.pay on a background thread and
 * reports the result to a PayCallback on the main thread through a Handler. Callers pass the
 * non-null result of buildOrderInfo to pay. The callback field also marks a payment in progress:
 * pay sets it, the handler clears it after reporting, and a pay call made in between is dropped
 * with a warning.
 */
package com.pingan.jkframe.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;

public class AliPayUtil {

	private PayConfig config;

	public AliPayUtil(final PayConfig config) {
		this.config = config;
	}

	/**
	 * Receives the outcome on the main thread, and its activity is the one PayTask runs against.
	 * The default error display is a short toast such as "memo(statusCode)".
	 */
	public static abstract class PayCallback {

		protected Activity activity;

		public PayCallback(final Activity activity) {
			this.activity = activity;
		}

		public abstract void onSuccess();

		public void showError(final String statusCode, final String memo) {
			Toast.makeText(activity, memo + "(" + statusCode + ")",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * create the order info. 创建订单信息
	 * */
	public String buildOrderInfo(final String subject, final String body,
			final String total_fee, final String out_trade_no) {
		final StringBuilder orderInfo = new StringBuilder();
		// Each value is wrapped in double quotes and the pairs are joined with &. Subject and body
		// go in as given, while the notify URL, return URL and signature are URL-encoded.
		orderInfo.append("partner=\"").append(config.getPartner())
				.append("\"&out_trade_no=\"").append(out_trade_no)
				.append("\"&subject=\"").append(subject).append("\"&body=\"")
				.append(body).append("\"&total_fee=\"").append(total_fee)
				.append("\"&notify_url=\"");

		try {
			orderInfo.append(URLEncoder.encode(config.getNotifyUrl(), "UTF-8"))
					.append("\"&service=\"mobile.securitypay.pay");
			orderInfo.append("\"&_input_charset=\"UTF-8").append(
					"\"&return_url=\"").append(
					URLEncoder.encode("http://m.alipay.com", "UTF-8"));
			orderInfo.append("\"&payment_type=\"1")
					.append("\"&seller_id=\"").append(config.getSeller())
					.append("\"&it_b_pay=\"1m").append("\"");

			final String orderBody = orderInfo.toString();
			// The signature covers exactly the quoted parameter string built so far, so sign and
			// sign_type are appended only after signing.
			final String signText = RsaSigner.sign(orderBody,
					config.getPrivateKey());
			return orderBody + "&sign=\"" + URLEncoder.encode(signText, "UTF-8")
					+ "\"&" + signTypeParam();
		} catch (final Exception e) {
			// Any failure in encoding or signing gives null instead of an order string.
			e.printStackTrace();
			return null;
		}
	}

	private static String signTypeParam() {
		return "sign_type=\"RSA\"";
	}

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void dispatchMessage(final Message msg) {
			if (msg.what == SDK_PAY_FLAG) {
				final AliPayResult payResult = (AliPayResult) msg.obj;
				if (payResult.isSuccess())
					callback.onSuccess();
				else
					callback.showError(payResult.getStatusCode(),
							payResult.getMemo());
				// Clearing the callback after reporting lets the next pay call go ahead.
				callback = null;
			} else {
				super.dispatchMessage(msg);
			}
		}
	};

	private static final int SDK_PAY_FLAG = 1;
	private PayCallback callback;

	/**
	 * Registers the callback and starts the pay thread; ignored while a
	 * payment is still pending.
	 * */
	public synchronized void pay(final String orderInfo,
			final PayCallback callback) {

		if (this.callback != null) {
			Log.w("AliPayUtil", "pay thread already started.");
			return;
		}

		this.callback = callback;
		new Thread() {
			@Override
			public void run() {
				// PayTask blocks until the payment ends, so it runs off the main thread.
				final String result = new PayTask(callback.activity).pay(orderInfo, true);
				handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG,
						new AliPayResult(result)));
			}
		}.start();
	}
}
