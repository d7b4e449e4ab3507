/*
 * Builds an SMS payment page from a "body|address" pair. It shows a notice naming the product, SMS
 * body, address and formatted amount, followed by two equal-width buttons. Send asks for
 * confirmation and then opens the SMS composer pre-filled with address and body. Finished
 * broadcasts the game-finish action and closes the activity. A carrier-specific note below shows
 * prices scaled by the discount. The context must be a BaseActivity, because it is cast as one.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.GameBroadcasts;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.UiFactory;
import com.pingan.jkframe.activity.BaseActivity;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.DialogUtils;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ViewUtils;

@SuppressLint("ViewConstructor")
public class SmsPayView extends BaseLayoutView {

	private String productName;
	/**
	 * Filled only when smsContentPair splits into exactly two parts; otherwise it and smsAddress
	 * stay null.
	 */
	private String smsBody;
	private String smsAddress;
	private String smsContentPair;
	private long amount;
	/**
	 * The note shows 1 minus this value as the price multiplier.
	 */
	private double discount;
	private SmsPayTabView.SmsPayType payType;

	public SmsPayView(Context context, String productName, String smsContent, long amount, double discount, SmsPayTabView.SmsPayType payType) {
		super(context);

		this.productName = productName;
		this.smsContentPair = smsContent;
		this.amount = amount;
		this.discount = discount;
		this.payType = payType;
		buildSmsPayView(context);
	}

	private void buildSmsPayView(Context context) {
		final BaseActivity activity = (BaseActivity) context;
		if (smsContentPair != null) {
			String seperator = "|";
			// The separator is escaped because split takes a regex, where an unescaped "|" would
			// match the empty string.
			String[] result = smsContentPair.split("\\" + seperator);
            // Exactly two parts are required. For example, "CODE|12345" gives body CODE and
            // address 12345, while "CODE" or "A|B|C" sets neither, and the notice and the SMS
            // intent then carry null.
            if (result.length == 2) {
                smsBody = result[0];
                smsAddress = result[1];
            }
		}

		LinearLayout contentView = getContentLayout();

		// 支付通知
		TextView textView = UiFactory.createTextView(context, Color.WHITE, UiFactory.COLOR_TEXT, 16);
		int padding = ViewUtils.dpToPx(10);
		textView.setPadding(padding, padding, padding, 0);
		// The amount is formatted by formatYuan and then wrapped by the money format before being
		// placed into the notice.
		textView.setText(Html.fromHtml(StringResolver.format(StringId.sms_pay_send_submit,
                productName, smsBody, smsAddress,
                StringResolver.format(StringId.money, StringUtil.formatYuan(amount)))));
		contentView.addView(textView);

		// 发送短信and完成
		LinearLayout actionContainer = new LinearLayout(context);
		actionContainer.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParams.setMargins(padding, padding, padding, 0);
		actionContainer.setLayoutParams(linearLayoutParams);
		// A weight sum of 2 with a weight of 1 on each button splits the width left after the
		// fixed 8dp spacer equally between them.
		actionContainer.setWeightSum(2);
		Button sendButton = new Button(context);
		LinearLayout.LayoutParams sendButtonParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sendButton.setLayoutParams(sendButtonParams);
		// The weight is set after setLayoutParams but on the same params object, so it still
		// applies.
		sendButtonParams.weight = 1;
		sendButton.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.button_smspaysend_left_bg));
		sendButton.setText(StringResolver.getText(StringId.send_sms));
		sendButton.setGravity(Gravity.CENTER);
		sendButton.setTextColor(UiFactory.COLOR_TEXT);
		actionContainer.addView(sendButton);
		sendButton.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				CharSequence explaint = Html.fromHtml(StringResolver.format(StringId.send_sms_explaint, productName));
				String cancelText = StringResolver.getText(StringId.cancel);
				String confirmText = StringResolver.getText(StringId.send_sms_ok);
				DialogUtils.showConfirmDialog(activity, explaint, cancelText, confirmText, new DialogUtils.DialogCallback() {
					
					@Override
					public void onConfirm() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.putExtra("address", smsAddress);
						intent.putExtra("sms_body", smsBody);
						// ACTION_VIEW with this type opens an SMS composer with the address and
						// body filled in; sending is still left to the user.
						intent.setType("vnd.android-dir/mms-sms");
						// The new-task flag is set even though an activity starts the intent.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
					
					@Override
					public void onCancel() {
						// do nothing
					}
				});
			}
		});
		actionContainer.addView(new View(context), new LinearLayout.LayoutParams(
				ViewUtils.dpToPx(8), 0));
		Button finishedButton = new Button(context);
		LinearLayout.LayoutParams sendedButtonParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		finishedButton.setLayoutParams(sendedButtonParams);
		sendedButtonParams.weight = 1;
		finishedButton.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.button_smspaysend_right_bg));
		finishedButton.setText(StringResolver.getText(StringId.sms_pay_finished));
		finishedButton.setTextColor(Color.WHITE);
		finishedButton.setGravity(Gravity.CENTER);
		finishedButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The broadcast is sent before the activity finishes.
				activity.sendAppBroadcast(GameBroadcasts.gameFinishActivityAction);
				activity.finish();
			}
		});
		actionContainer.addView(finishedButton);
		contentView.addView(actionContainer);

		// 温馨提示
		textView = UiFactory.createTextView(context, Color.WHITE, UiFactory.COLOR_ORANGE, 16);
		textView.setText(StringResolver.getText(StringId.reminder));
        textView.setPadding(padding, padding, padding, 0);
		contentView.addView(textView, ViewUtils.ROW_PARAMS);

		// 运营商折扣介绍
		textView = UiFactory.createTextView(context, Color.WHITE, UiFactory.COLOR_TEXT, 16);
		textView.setPadding(padding, padding, padding, padding);
		contentView.addView(textView, ViewUtils.ROW_PARAMS);
		CharSequence introducet = "";
		StringId introducetFormatRId = null;
		// For example, discount 0.1 gives 0.9, so mobile and telecom show 0.9, 1.8 and 4.5, and
		// unicom shows only 0.9 and 1.8.
		double realDiscount = 1 - discount;
		if (payType == SmsPayTabView.SmsPayType.MOBILE) {
			introducetFormatRId = StringId.send_sms_yd_introducet;
			introducet = Html.fromHtml(StringResolver.format(introducetFormatRId, realDiscount * 1, realDiscount * 2, realDiscount * 5));
		} else if (payType == SmsPayTabView.SmsPayType.TELECOM) {
			introducetFormatRId = StringId.send_sms_dx_introducet;
			introducet = Html.fromHtml(StringResolver.format(introducetFormatRId, realDiscount * 1, realDiscount * 2, realDiscount * 5));
		} else if (payType == SmsPayTabView.SmsPayType.UNICOM) {
			introducetFormatRId = StringId.send_sms_lt_introducet;
			introducet = Html.fromHtml(StringResolver.format(introducetFormatRId, realDiscount * 1, realDiscount * 2));
		}
		// Any pay type other than the three carriers leaves the note empty.
		textView.setText(introducet);
	}
}
