/*
 * Builds a phone-bill payment form: a phone number field, a grid of charge amount buttons that
 * depends on the carrier detected from the number, an explanation of how the charge is split by a
 * ratio, and a bottom submit bar. Typing a valid number runs updatePayType, which rebuilds the
 * ChargeAmountView for the carrier, reports the carrier to OnPayTypeChangedListener and reapplies
 * any earlier selection. Tapping an amount stores it in selectedAmount and selectedId and reveals
 * the submit bar. Submitting checks number, carrier and ratio before handing everything to
 * OnSmsPaySubmitListener. The host supplies the ratio through setRatio and may prefill the number
 * with fillUserPhone.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.UiFactory;
import com.pingan.gamecenter.view.SmsPayTabView.SmsPayType;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.DialogUtils;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ToastUtil;
import com.pingan.jkframe.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is built only in code with extra listener arguments, so the lint check for the standard
 * view constructors is silenced. The context passed in must be an Activity because initView casts
 * it.
 */
@SuppressLint("ViewConstructor")
public class SmsPayView2 extends BaseLayoutView {

	/**
	 * Receives the final order: the carrier, the number as typed, the amount held in
	 * selectedAmount and the current ratio.
	 */
	public interface OnSmsPaySubmitListener {
		void onSubmit(SmsPayType type, String phoneNo, long amount, double ratio);
	}

	/**
	 * Carrier detected from the phone number. It is null when the number matches no carrier
	 * pattern, which blocks submission.
	 */
	private SmsPayType payType = SmsPayType.MOBILE;
	/**
	 * Holds only the buttons of the current amount grid. rebuild clears it, so resetAmountButtons
	 * never touches discarded buttons.
	 */
	private List<Button> amountButtons = new ArrayList<Button>();
	/**
	 * Amount strings for the six-button grid, shared by MOBILE, TELECOM and the fallback case.
	 * Each must parse as an integer because it also becomes a button id.
	 */
	private String[] mobileAmounts = { "", "", "", "", "", "" };
	/**
	 * Amount strings for the two-button UNICOM grid, under the same integer rule.
	 */
	private String[] unicomAmounts = { "", "" };
	private LinearLayout smsExplainLayout;
	private LinearLayout submitLayout;
	private EditText phoneInput;
	private TextView orderCostView;
	private TextView orderCostExplainView;
	private TextView chargeExplainView;
	/**
	 * Amount of the chosen button. It is reset to 0 when restoreSelection finds no matching
	 * selection.
	 */
	private long selectedAmount = 0;
	/**
	 * Split ratio set by setRatio. A value of 0 or below stops submission and closes the activity.
	 */
	private double ratio = 0;
	private OnSmsPaySubmitListener submitListener;
	private ChargeAmountView chargeAmounts;
	private OnPayTypeChangedListener payTypeListener;
	/**
	 * Id of the last tapped amount button, stored as its amount string. The constructor seeds it
	 * so that a previous choice can be restored after each rebuild.
	 */
	private String selectedId;

	public SmsPayView2(Context context,
			OnSmsPaySubmitListener submitListener, OnPayTypeChangedListener payTypeListener,
			String selectedId) {
		super(context);
		this.submitListener = submitListener;
		this.payTypeListener = payTypeListener;
		this.selectedId = selectedId;
		initView(context);
		
	}


	private void initView(Context context) {
        // The cast throws ClassCastException for a non-Activity context. The activity is needed
        // for the dialogs and for finish in the submit handler.
        final Activity activity = (Activity) context;

		final LinearLayout root = getRootLayout();

		LinearLayout phoneNoLayout = new LinearLayout(context);
		phoneNoLayout.setOrientation(LinearLayout.VERTICAL);
		phoneNoLayout.setBackgroundResource(ResourceLookup
				.getResourceId(context, DrawableId.item_bg));
		phoneNoLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneNoLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		phoneNoLayout.setPadding(0, ViewUtils.dp(14.0F), 0, ViewUtils.dp(14.0F));
		root.addView(phoneNoLayout);

		LinearLayout phoneNoInputLayout = UiFactory.createLayout(context,
				LinearLayout.HORIZONTAL);
		ImageView phoneNoIcon = new ImageView(context);
		phoneNoIcon.setImageResource(ResourceLookup.getResourceId(context,
				DrawableId.telephone_number_icon));
		phoneNoIcon.setPadding(ViewUtils.dp(10.0F), 0, 0, 0);
		phoneNoInputLayout.addView(phoneNoIcon);
		TextView phoneNoTitle = UiFactory.createTextView(context, 80,
				UiFactory.COLOR_HINT, 16);
		phoneNoTitle.setText(StringResolver.getText(StringId.telephone_number));
		phoneNoInputLayout.addView(phoneNoTitle);
		phoneInput = UiFactory.createInputEditText(context);
		phoneInput.setTextSize(16);
		phoneInput.setTextColor(Color.BLACK);
		phoneInput
				.setHint(StringResolver
						.getText(StringId.input_phone_number));
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Caps the number at 11 characters and passes the message resolved for the over-length
		// case.
		UiFactory.setMaxLength(context, phoneInput, 11,
				StringResolver.format(StringId.err_money_longth, 11));

		phoneNoInputLayout.addView(phoneInput);
		phoneNoLayout.addView(phoneNoInputLayout);

		// This row is created before chargeAmounts below. ChargeAmountView's constructor calls
		// rebuild, which reads smsExplainLayout's visibility and would fail on null.
		smsExplainLayout = UiFactory.createLayout(context,
				LinearLayout.HORIZONTAL);
		smsExplainLayout.setGravity(Gravity.CENTER_VERTICAL);
		ImageView explaintIcon = new ImageView(context);
		explaintIcon.setImageResource(ResourceLookup.getResourceId(context,
				DrawableId.sms_pay_explaint));
		smsExplainLayout.addView(explaintIcon);
		TextView explainText = UiFactory.createTextView(context,
				LinearLayout.LayoutParams.MATCH_PARENT, UiFactory.COLOR_HINT,
				14);
		explainText.setPadding(0, ViewUtils.dp(5.0F), 0, 0);
		explainText.setTextColor(Color.RED);
		explainText.setText(StringResolver
				.getText(StringId.sms_pay_explaint));
		smsExplainLayout.addView(explainText);
		phoneNoLayout.addView(smsExplainLayout);

		root.addView(UiFactory.createLabeledLayout(context,
				ResourceLookup.getResourceId(context,
						DrawableId.paymode_text_bg),
				StringResolver
						.getText(StringId.take_out_telephone_charge), true));
		chargeAmounts = new ChargeAmountView(context);
		root.addView(chargeAmounts);

		chargeExplainView = UiFactory.createHintTextView(context);
		// The initial text uses the fixed values 2 and 1. setRatio at the end of initView
		// overwrites it with 2 * (1 - ratio).
		chargeExplainView
		.setText(Html.fromHtml(StringResolver.format(
				StringId.take_out_telephone_charge_explaint,
				StringResolver.format(StringId.money, 2),
				StringResolver.format(StringId.money, 1))));
		int dp5 = ViewUtils.dp(5.0F);
		chargeExplainView.setPadding(dp5, dp5, dp5, dp5);
		root.addView(chargeExplainView);

		// A weighted zero-height spacer takes all leftover height, which pushes the submit bar to
		// the bottom.
		View placeHolder = new View(context);
		root.addView(placeHolder, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		submitLayout = new LinearLayout(context);
		// INVISIBLE rather than GONE keeps the bar's height reserved until an amount is chosen.
		submitLayout.setVisibility(View.INVISIBLE);
		submitLayout.setOrientation(LinearLayout.HORIZONTAL);
		submitLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// A weight sum of 3, with children weighted 2 and 1, gives the cost area two thirds of the
		// width and the submit button one third.
		submitLayout.setWeightSum(3);

		LinearLayout leftSubmitLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 2;
		leftSubmitLayout.setGravity(Gravity.CENTER);
		leftSubmitLayout
				.setLayoutParams(lp);
		leftSubmitLayout.setBackgroundResource(ResourceLookup
				.getResourceId(context,
						DrawableId.sms_pay_submit_left_bg));
		leftSubmitLayout.setOrientation(LinearLayout.VERTICAL);
		submitLayout.addView(leftSubmitLayout);
		
		orderCostView = UiFactory.createColoredTextView(context, Color.WHITE,
				17);
		leftSubmitLayout.addView(orderCostView,
				ViewUtils.WRAP_PARAMS);
		orderCostExplainView = UiFactory.createColoredTextView(context,
				Color.WHITE, 12);
		leftSubmitLayout.addView(orderCostExplainView,
				ViewUtils.WRAP_PARAMS);
		
		LinearLayout rightSubmitLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.weight = 1;
		rightSubmitLayout.setGravity(Gravity.CENTER);
		rightSubmitLayout
				.setLayoutParams(lp2);
		rightSubmitLayout.setBackgroundResource(ResourceLookup
				.getResourceId(context,
						DrawableId.sms_pay_submit_right_bg));
		submitLayout.addView(rightSubmitLayout);
		
		rightSubmitLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Checks run in order: number format first, then the detected carrier, then the
				// ratio. The listener is called only when all three pass.
				if (!isPhoneValid(phoneInput)) {
					DialogUtils.show(activity,
							StringResolver
									.getText(StringId.error_sms_pay_invalid_phone));
				} else if (payType == null) {
					DialogUtils.show(activity,
							StringResolver
									.getText(StringId.error_sms_pay_right_phone));
				} else {
					// With a ratio of 0 or below the order is not submitted. Instead a toast is
					// shown and the hosting activity is finished.
					if(ratio <=0){
						ToastUtil.show(view.getContext(), "");
						activity.finish();
						return;
					}
					submitListener.onSubmit(payType,
							ViewUtils.getText(phoneInput), selectedAmount,
							ratio);
					
				}
			}
		});
		
		TextView submitText = new TextView(context);
		submitText.setText(StringResolver.getText(StringId.submit_order));
		submitText.setTextColor(Color.WHITE);
		submitText.setTextSize(18);
		rightSubmitLayout.addView(submitText);
		root.addView(submitLayout);


		phoneInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit. A valid number re-detects the carrier and rebuilds the
				// grid, while an invalid or empty number reports null to the pay-type listener.
				if (isPhoneValid(phoneInput)) {
					String phoneNoText = ViewUtils.getText(phoneInput);
					updatePayType(phoneNoText);
				} else {
					payTypeListener.onPayTypeChanged(null);
				}
			}
		});
		// Called with the current field value, initially 0, so the explanation shows a split of 2
		// and 2 * (1 - 0) = 2 until the host calls setRatio.
		setRatio(ratio);
	}

	/**
	 * Highlights btn as the only selected button, takes its id as the amount, swaps the
	 * explanation row for the submit bar and rewrites the three cost texts.
	 */
	private void selectAmount(Button btn) {
		resetAmountButtons();
		btn.setBackgroundResource(ResourceLookup.getResourceId(getContext(),
				DrawableId.botton_charge_selected));
		btn.setTextColor(Color.WHITE);
		// The button id holds the amount (see bindAmountButton), so it is turned back into a
		// string and parsed with StringUtil.parseYuan.
		selectedAmount = StringUtil.parseYuan(String.valueOf(btn.getId()));
		if (smsExplainLayout.getVisibility() == LinearLayout.VISIBLE) {
			smsExplainLayout.setVisibility(LinearLayout.GONE);
		}
		if (submitLayout.getVisibility() == LinearLayout.INVISIBLE) {
			submitLayout.setVisibility(LinearLayout.VISIBLE);
		}

		// Worked example: if the formatted amount is "10" and ratio is 0.25, the cost explanation
		// gets 10 and 2.5, and the charge explanation gets 10 and 10 * 0.75 = 7.5.
		String amount = StringUtil.formatYuan(selectedAmount);
		orderCostView.setText(StringResolver.format(
				StringId.order_cost, amount));
		orderCostExplainView.setText(StringResolver
				.format(StringId.order_cost_explaint, amount,
						Double.valueOf(amount) * ratio));
		chargeExplainView
				.setText(Html.fromHtml(StringResolver.format(
						StringId.take_out_telephone_charge_explaint,
						StringResolver.format(StringId.money, amount),
						StringResolver.format(
								StringId.money,
								Double.valueOf(amount) * (1 - ratio)))));

	}

	private void updatePayType(String phoneNoText) {
		payType = null;
		// payType was cleared first, so a number matching none of the patterns leaves it null,
		// keeps the current grid and reports null to the listener. The patterns are tried in order
		// and the first match wins.
		if (phoneNoText.matches("")) {
			chargeAmounts.rebuild(getContext(), SmsPayType.MOBILE);
			payType = SmsPayType.MOBILE;
		} else if (phoneNoText.matches("")) {
			chargeAmounts.rebuild(getContext(), SmsPayType.UNICOM);
			payType = SmsPayType.UNICOM;
		} else if (phoneNoText.matches("")) {
			chargeAmounts.rebuild(getContext(), SmsPayType.TELECOM);
			payType = SmsPayType.TELECOM;
		}
		payTypeListener.onPayTypeChanged(payType);
		// Reapplies selectedId to the freshly built grid.
		updateAmounts();
	}

	private boolean isPhoneValid(EditText phoneInput) {
		String phoneNo = ViewUtils.getText(phoneInput);
		// Empty text is rejected here, before StringUtil.isPhoneNumber is consulted.
		if (!StringUtil.isEmpty(phoneNo)) {
			return StringUtil.isPhoneNumber(phoneNo);
		}
		return false;
	}


	/**
	 * Picks the amount list matching the grid that rebuild built for the same payType. The
	 * four-way mapping must be kept identical in both places, or restoreSelection will search the
	 * wrong list.
	 */
	private void updateAmounts() {
		if (payType == SmsPayType.MOBILE) {
			chargeAmounts.restoreSelection(mobileAmounts);
		} else if (payType == SmsPayType.TELECOM) {
			chargeAmounts.restoreSelection(mobileAmounts);
		} else if (payType == SmsPayType.UNICOM) {
			chargeAmounts.restoreSelection(unicomAmounts);
		} else {
			chargeAmounts.restoreSelection(mobileAmounts);
		}
	}
	
	/**
	 * Restores the unselected look on every button of the current grid before selectAmount
	 * highlights one of them.
	 */
	private void resetAmountButtons() {
		for (Button btn : amountButtons) {
			btn.setBackgroundResource(ResourceLookup.getResourceId(
					getContext(), DrawableId.botton_charge_normal));
			btn.setTextColor(UiFactory.COLOR_HINT);
		}
	}
	/**
	 * Holds the amount buttons for the current carrier. As an inner class it reads and writes the
	 * outer view's selection state and layouts directly.
	 */
	public class ChargeAmountView extends LinearLayout {

		private OnClickListener amountClickListener = new OnClickListener() {

			Button button;
			@Override
			public void onClick(View view) {
				button = (Button)view;
				selectAmount(button);
				// Remembers the tapped amount so that restoreSelection can reselect it after the
				// carrier changes.
				selectedId = String.valueOf(button.getId());
			}
		};

		public ChargeAmountView(Context context) {
			super(context);
			// Builds the grid for payType's initial MOBILE value.
			rebuild(context, payType);
		}

		private void rebuild(Context context, SmsPayType type) {
			// Drops the old grid and its buttons, and shows the explanation row again until an
			// amount is chosen.
			removeAllViews();
			if (amountButtons != null) {
				amountButtons.clear();
			}
			if(smsExplainLayout.getVisibility() == View.GONE){
				smsExplainLayout.setVisibility(View.VISIBLE);
			}

			LinearLayout smsContainer;
			smsContainer = new LinearLayout(context);
			smsContainer.setOrientation(LinearLayout.VERTICAL);
			smsContainer.setLayoutParams(ViewUtils.MATCH_PARAMS);
			// TELECOM and an unknown type reuse the six-button grid, and only UNICOM gets the
			// two-button grid. Each builder attaches smsContainer to this view.
			if (type == SmsPayType.MOBILE) {
				buildMobileAmounts(context, smsContainer);
			} else if (type == SmsPayType.TELECOM) {
				buildMobileAmounts(context, smsContainer);
			} else if (type == SmsPayType.UNICOM) {
				buildUnicomAmounts(context, smsContainer);
			} else {
				buildMobileAmounts(context, smsContainer);
			}
		}

		private void buildMobileAmounts(Context context, LinearLayout root) {
			LinearLayout rowLayout;
			LinearLayout.LayoutParams lp;
			Button btn;
			rowLayout = new LinearLayout(context);
			// The same params object is reused for the second row, so both rows get the 3dp top
			// margin and the 2dp side margins.
			lp = new LinearLayout.LayoutParams(ViewUtils.MATCH_PARAMS);
			lp.topMargin = ViewUtils.dp(3.0F);
			lp.leftMargin = lp.rightMargin = ViewUtils.dp(2.0F);
			rowLayout.setLayoutParams(lp);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setWeightSum(3);
			for (int i = 0; i < 3; i++) {
				btn = UiFactory.createChargeButton(context,
						StringResolver.format(StringId.money, mobileAmounts[i]));
				bindAmountButton(btn, mobileAmounts[i]);
				rowLayout.addView(btn);
			}
			root.addView(rowLayout);

			rowLayout = new LinearLayout(context);
			rowLayout.setLayoutParams(lp);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setWeightSum(3);
			for (int i = 3; i < 6; i++) {
				btn = UiFactory.createChargeButton(context,
						StringResolver.format(StringId.money, mobileAmounts[i]));
				bindAmountButton(btn, mobileAmounts[i]);
				rowLayout.addView(btn);
			}
			root.addView(rowLayout);
			addView(root);
		}

		private void buildUnicomAmounts(Context context, LinearLayout root) {
			LinearLayout rowLayout;
			LinearLayout.LayoutParams lp;
			Button btn;
			rowLayout = new LinearLayout(context);
			lp = new LinearLayout.LayoutParams(ViewUtils.MATCH_PARAMS);
			lp.topMargin = ViewUtils.dp(3.0F);
			lp.leftMargin = lp.rightMargin = ViewUtils.dp(2.0F);
			rowLayout.setLayoutParams(lp);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setWeightSum(3);
			for (int i = 0; i < 2; i++) {
				btn = UiFactory.createChargeButton(context,
						StringResolver.format(StringId.money, unicomAmounts[i]));
				bindAmountButton(btn, unicomAmounts[i]);
				rowLayout.addView(btn);
			}
			// An unbound, invisible third button fills the last slot of the row. INVISIBLE keeps
			// its space, and because it is not added to amountButtons it is never selected or
			// reset.
			btn = UiFactory.createChargeButton(context,
					StringResolver.format(StringId.money, ""));
			rowLayout.addView(btn);
			btn.setVisibility(View.INVISIBLE);
			root.addView(rowLayout);
			addView(root);
		}

		private void bindAmountButton(Button btn, String amount) {
			// Integer.valueOf throws NumberFormatException if amount is not an integer string. Two
			// buttons with equal amounts would share an id.
			btn.setOnClickListener(amountClickListener);
			// the amount doubles as the button's view id
			btn.setId(Integer.valueOf(amount));
			amountButtons.add(btn);
		}
		
		private void restoreSelection(String[] amounts) {
			boolean isSelected = false;
			for (String amount : amounts) {
				// Matches selectedId against this carrier's amounts and stops at the first match.
				// The match counts as selected even if no button with that id is found.
				if (amount.equals(selectedId)) {
					Button btn = (Button) this.findViewById(Integer.valueOf(amount));
					if (btn != null) {
						selectAmount(btn);
					}
					
					isSelected = true;
					break;
				}
			}
			// With no match the form returns to its unselected state: the explanation is shown,
			// the submit bar is hidden and the amount is zero.
			if (!isSelected) {
				smsExplainLayout.setVisibility(View.VISIBLE);
				submitLayout.setVisibility(View.INVISIBLE);
				selectedAmount = 0;
			}
		}
	}
	/**
	 * Stores the ratio used by selectAmount and by submit, and rewrites the explanation for a
	 * charge of 2: a ratio of 0.25 gives 2 * (1 - 0.25) = 1.5. The cost texts of an already
	 * selected amount are not refreshed.
	 */
	public void setRatio(double rt){
		ratio = rt;
		double ratio1 = 2 * (1 - ratio);
		chargeExplainView
				.setText(Html.fromHtml(StringResolver.format(
						StringId.take_out_telephone_charge_explaint,
						StringResolver.format(StringId.money, 2),
						StringResolver.format(StringId.money,
								ratio1))));
	}

	/**
	 * Prefills the trimmed number of the current user. setText also fires the text watcher, and
	 * updatePayType is then called directly. Without a user or a mobile number it only reapplies
	 * selectedId to the current grid.
	 */
	public void fillUserPhone() {
		GameUser user = GameUserManager.INSTANCE.getUser();
		if(user != null) {
			String phone = user.getMobile();
			if(phone != null) {
				phone = phone.trim();
				phoneInput.setText(phone);
				updatePayType(phone);
				return;
			}
		}
		updateAmounts();
	}
	
	/**
	 * Receives the detected carrier, or null when the number is invalid or matches no carrier.
	 */
	public interface OnPayTypeChangedListener {
		
		void onPayTypeChanged(SmsPayType type);
		
	}
}
