/*
 * Shows an exchange form: info rows for the game currency, the points balance and the partner user
 * name, an amount field, and fee and total rows, with a submit button at the bottom. buildLayout
 * creates the views once; setExchangeInfo then fills the rows and stores the fee rate and the two
 * exchange rates that updateFees uses. Each edit of the amount recomputes the fee and the total,
 * and the button passes the current amount to the ExchangeListener given to the constructor.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameExchangeInfoResponse;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.UiFactory;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.ViewUtils;

@SuppressLint("ViewConstructor")
public class ExchangeView extends BaseLayoutView {

	private TextView gameCoinNameView;
	private TextView gameCoinCountView;
	private TextView wltPointView;
	private TextView partnerUserNameView;
	private EditText inputEdit;
	private TextView totalFeeView;
	private TextView feeView;
	/**
	 * These stay 0 until setExchangeInfo sets them. While both rates are 0, updateFees divides
	 * doubles by zero and shows NaN or Infinity; it does not throw.
	 */
	private double feeRate;
	private int exchangeWltRate;
	private int exchangeGameRate;
	private ExchangeListener listener;

	public interface ExchangeListener {
		void onSubmit(long amount);
	}

	public ExchangeView(Context context, ExchangeListener listener) {
		super(context);
		this.listener = listener;
		buildLayout(context);
	}

	/**
	 * gameNum = amount / exchangeWltRate * exchangeGameRate, fee = feeRate * gameNum, total =
	 * gameNum + fee. For example, amount 5000, WLT rate 100, game rate 1 and fee rate 0.05 give
	 * gameNum 50, fee 2.5 and total 52.5. Both values use the exchange_fee_value format.
	 */
	private void updateFees(long amount) {
		double gameNum = Double.valueOf(amount) / Double.valueOf(exchangeWltRate) * Double.valueOf(exchangeGameRate); 
		double fee = feeRate * gameNum;
		feeView.setText(StringResolver.format(StringId.exchange_fee_value, fee));
		totalFeeView.setText(StringResolver.format(StringId.exchange_fee_value, gameNum + fee));
	}

	/**
	 * Every row has a gray label followed by a weight-1 value view, so the value takes the rest of
	 * the row's width.
	 */
	public void buildLayout(Context context) {
		LinearLayout layout = createRootLayout();

		LinearLayout.LayoutParams layoutParams = null;

		TextView textView = UiFactory.createSizedTextView(context, Color.GRAY);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		applyItemStyle(textView);
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textView.setText(StringResolver.getText(StringId.pay_order_info));
		textView.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.app_bg));
		layout.addView(textView);

		// Each row repeats the same steps: an item_bg container, a 16-size gray label, then an
		// orange, right-aligned value with weight 1.
		LinearLayout linearLayout = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
		layout.addView(linearLayout);
		applyItemStyle(linearLayout);

		textView = UiFactory.createColoredTextView(context, UiFactory.COLOR_GRAY, 16);
		textView.setText(StringResolver.getText(StringId.exchange_currency_name));
		linearLayout.addView(textView);

		gameCoinNameView = UiFactory.createSizedTextView(context, UiFactory.COLOR_ORANGE);
		layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		gameCoinNameView.setGravity(Gravity.RIGHT);
		layoutParams.weight = 1;
		linearLayout.addView(gameCoinNameView, layoutParams);

		linearLayout = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
		layout.addView(linearLayout);
		applyItemStyle(linearLayout);

		textView = UiFactory.createColoredTextView(context, UiFactory.COLOR_GRAY, 16);
		textView.setText(StringResolver.getText(StringId.exchange_currency_amount));
		linearLayout.addView(textView);

		gameCoinCountView = UiFactory.createSizedTextView(context, UiFactory.COLOR_ORANGE);
		layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		gameCoinCountView.setGravity(Gravity.RIGHT);
		layoutParams.weight = 1;
		linearLayout.addView(gameCoinCountView, layoutParams);

		linearLayout = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
		layout.addView(linearLayout);
		applyItemStyle(linearLayout);

		textView = UiFactory.createColoredTextView(context, UiFactory.COLOR_GRAY, 16);
		textView.setText(StringResolver.getText(StringId.exchange_wlt_credits));
		linearLayout.addView(textView);

		wltPointView = UiFactory.createSizedTextView(context, UiFactory.COLOR_ORANGE);
		layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		wltPointView.setGravity(Gravity.RIGHT);
		layoutParams.weight = 1;
		linearLayout.addView(wltPointView, layoutParams);

		linearLayout = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
		layout.addView(linearLayout);
		applyItemStyle(linearLayout);

		textView = UiFactory.createColoredTextView(context, UiFactory.COLOR_GRAY, 16);
		textView.setText(StringResolver.getText(StringId.exchange_wlt_username));
		linearLayout.addView(textView);

		partnerUserNameView = UiFactory.createSizedTextView(context, UiFactory.COLOR_ORANGE);
		layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		partnerUserNameView.setGravity(Gravity.RIGHT);
		layoutParams.weight = 1;
		linearLayout.addView(partnerUserNameView, layoutParams);

		linearLayout = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
		layout.addView(linearLayout);
		applyItemStyle(linearLayout);

		textView = UiFactory.createColoredTextView(context, UiFactory.COLOR_GRAY, 16);
		textView.setText(StringResolver.getText(StringId.exchange_wlt_amount));
		linearLayout.addView(textView);

		inputEdit = UiFactory.createInputEditText(context);
		// Twelve digits at most, up to 999,999,999,999, which fits in a long, so Long.valueOf in
		// getInputValue cannot overflow. TYPE_CLASS_NUMBER keeps the text to digits.
		final int maxLength = 12;
		UiFactory.setMaxLength(context, inputEdit, maxLength, StringResolver.format(StringId.err_money_longth, maxLength));
		inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// Set before the TextWatcher is added, so no fees are computed here; they first appear
		// when setExchangeInfo calls updateFees.
		inputEdit.setText("5000");
		// Puts the cursor after the four characters of "5000"; the index must not exceed the text
		// length.
		inputEdit.setSelection(4);
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit; clearing the field gives amount 0 and zero fees.
				updateFees(getInputValue());
			}
		});
		layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.addView(inputEdit, layoutParams);

		// item_bg_bottom gives the fee row, the last in the group, a different background from the
		// rows above.
		linearLayout = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg_bottom));
		layout.addView(linearLayout);
		applyItemStyle(linearLayout);

		textView = UiFactory.createColoredTextView(context, UiFactory.COLOR_GRAY, 16);
		textView.setText(StringResolver.getText(StringId.exchange_fee));
		linearLayout.addView(textView);

		feeView = UiFactory.createSizedTextView(context, UiFactory.COLOR_ORANGE);
		layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		feeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		layoutParams.weight = 1;
		linearLayout.addView(feeView, layoutParams);

		// An empty text view that acts as a gap between the fee group and the total row.
		textView = UiFactory.createSizedTextView(context, Color.GRAY);
		textView.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.app_bg));
		layout.addView(textView);

		linearLayout = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
		layout.addView(linearLayout);
		applyItemStyle(linearLayout);

		textView = UiFactory.createColoredTextView(context, UiFactory.COLOR_GRAY, 16);
		textView.setText(StringResolver.getText(StringId.total_fee));
		linearLayout.addView(textView);

		totalFeeView = UiFactory.createSizedTextView(context, UiFactory.COLOR_ORANGE);
		layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		totalFeeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		layoutParams.weight = 1;
		linearLayout.addView(totalFeeView, layoutParams);

		// Weight 1 with height 0 takes up the spare vertical space, which pushes the button to the
		// bottom.
		View emptyView = new View(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		layoutParams.weight = 1;
		layout.addView(emptyView, layoutParams);

		linearLayout = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.app_bg));
		Button okBtn = UiFactory.createOrangeButton(context);
		linearLayout.addView(okBtn);
		layout.addView(linearLayout);
		okBtn.setText(StringResolver.getText(StringId.exchange_sure));
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the amount as typed, or 0 if the field is empty.
				listener.onSubmit(getInputValue());
			}
		});
	}

	/**
	 * The rates are stored before updateFees runs, so the fees shown use this response.
	 * GameUserManager must already hold a user.
	 */
	public void setExchangeInfo(GameExchangeInfoResponse info) {
		gameCoinNameView.setText(info.getGameCoinName());
		gameCoinCountView.setText(StringResolver.format(StringId.amount, info.getGameCoinCount()));
		wltPointView.setText(StringResolver.format(StringId.amount, info.getWanlitongPoint()));
		partnerUserNameView.setText(GameUserManager.INSTANCE.getUser().getParterUserName());
		feeRate = info.getFeeRate();
		exchangeWltRate = info.getExchangeRate().tDChangeWLTRate;
		exchangeGameRate = info.getExchangeRate().tDChangeGameRate;
		updateFees(getInputValue());
	}

	/**
	 * Returns 0 for an empty field; otherwise it parses the digits with Long.valueOf.
	 */
	protected long getInputValue() {
		if (ViewUtils.isEmpty(inputEdit)) {
			return 0;
		}
		return Long.valueOf(ViewUtils.getText(inputEdit));
	}
}
