/*
 * Builds the order payment screen: order details at the top, then rows for a coupon, points,
 * balance and alipay, each ticked by tapping its row, and a confirm button. initViews, run from
 * the constructor, creates every row and keeps references in fields. bindResponse must then be
 * given the pay info response to fill in amounts, show or hide the coupon and points rows, and set
 * their default ticks. On confirm, the ticked sources are summed against tdAmount; if they cover
 * it, the choices go to the PaySubmitListener, otherwise an error dialog is shown.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pingan.gamecenter.data.Coupon;
import com.pingan.gamecenter.data.OrderInfo;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GamePayInfoResponse;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.UiFactory;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.CollectionUtil;
import com.pingan.jkframe.util.DialogUtils;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ViewUtils;

import java.util.List;
import java.util.Locale;

/**
 * Pay order details view
 */
@SuppressLint("ViewConstructor")
public class PayOrderView extends BaseLayoutView
{
    /**
     * Value views filled only by bindResponse: amountView with the formatted total, userNameView
     * with the current user's name, and the other three with formatted hint text.
     */
    private TextView amountView;
    private TextView discountView;
    private TextView wltCreditsView;
    private TextView balanceView;
    private TextView userNameView;

    /**
     * Rows that bindResponse shows or hides, depending on whether coupons exist and whether points
     * reach 1.0; couponLayout starts hidden.
     */
    private LinearLayout pointsLayout;
    private LinearLayout couponLayout;

    /**
     * Kept as fields, unlike the balance and alipay boxes, because bindResponse sets their default
     * state and the confirm button reads them.
     */
    private CheckBox pointsCheckBox;
    private CheckBox couponCheckBox;

    /**
     * The last coupon picked in the spinner; it stays null until the spinner reports a selection,
     * and the confirm button reads it whenever the coupon box is ticked.
     */
    private Coupon selectedCoupon;
    private CouponAdapter couponAdapter;
    private List<Coupon> couponList;

    /**
     * Copied from the response in bindResponse. tdAmount is the total to cover, pointAmount the
     * value usable from points and availAmount the usable balance. All are 0 until bindResponse
     * runs, so confirming before then always fails the tdAmount > 0 check.
     */
    private double tdAmount;
    private double pointAmount;
    private double availAmount;

    private PaySubmitListener listener;

    /**
     * Only its itemName is read, once, when initViews builds the item row, so it must be assigned
     * before initViews runs, as the constructor does.
     */
    private OrderInfo orderInfo;

    /**
     * @param context context
     * @param orderInfo the order details info
     * @param subListener the listener of pay submission
     */
    public PayOrderView(Context context, OrderInfo orderInfo, PaySubmitListener subListener)
    {
        super(context);
        this.orderInfo = orderInfo;
        this.listener = subListener;
        initViews(context);
    }

    /**
     * Full-width, wrap-height horizontal row with children centred vertically; it puts the coupon
     * label and its count text side by side.
     */
    private LinearLayout createRowLayout(Context context)
    {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    /**
     * Same as createRowLayout but vertical; it stacks a label above its hint text next to a
     * checkbox.
     */
    private LinearLayout createColumnLayout(Context context)
    {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    /**
     * Create the view and all child views. This is called by constructor.
     * @param context context in which to create views
     */
    public void initViews(Context context)
    {
        LinearLayout ll;
        LinearLayout rowLayout;

        // Every section is appended to this root in code order, so the screen reads: header,
        // account, item, amount, payment mode header, coupon, points, balance, alipay, filler,
        // button.
        LinearLayout vertical = createRootLayout();

        // Section header spanning the full width, drawn on the app background rather than an item
        // background.
        TextView tv = UiFactory.createSizedTextView(context, Color.GRAY);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setText(StringResolver.getText(StringId.pay_order_info));
        applyStyle(tv);
        tv.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.app_bg));
        vertical.addView(tv);
        
        // Account row: a grey label, then userNameView, whose zero width and weight 1 let it take
        // the rest of the row.
        ll = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
        applyStyle(ll);
        vertical.addView(ll);
        
        tv = UiFactory.createColoredTextView(context, UiFactory.COLOR_GRAY, 16);
        tv.setText(StringResolver.getText(StringId.pay_account));
        ll.addView(tv);
        
        userNameView = UiFactory.createSizedTextView(context, UiFactory.COLOR_ORANGE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        ll.addView(userNameView, params);
        
        // Item row: the only value set during construction rather than in bindResponse, taken from
        // orderInfo.
        ll = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
        applyStyle(ll);
        vertical.addView(ll);
        
        tv = UiFactory.createColoredTextView(context, UiFactory.COLOR_GRAY, 16);
        tv.setText(StringResolver.getText(StringId.pay_item_name));
        ll.addView(tv);
        
        tv = UiFactory.createSizedTextView(context, UiFactory.COLOR_ORANGE);
        params = new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setText(orderInfo.itemName);
        params.weight = 1.0f;
        ll.addView(tv, params);
        
        // The amount row uses the bottom item background, which closes the order info group.
        ll = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg_bottom));
        applyStyle(ll);
        vertical.addView(ll);
        
        tv = UiFactory.createColoredTextView(context, UiFactory.COLOR_GRAY, 16);
        tv.setText(StringResolver.getText(StringId.pay_amonut));
        ll.addView(tv);
        
        amountView = UiFactory.createSizedTextView(context, UiFactory.COLOR_ORANGE);
        params = new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        ll.addView(amountView, params);
        
        tv = UiFactory.createSizedTextView(context, Color.GRAY);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        applyStyle(tv);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setText(StringResolver.getText(StringId.pay_payment_mode));
        tv.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.app_bg));
        vertical.addView(tv);
        
        // Coupon row: a checkbox, then a column holding the label with the coupon count and the
        // coupon spinner. FOCUS_BEFORE_DESCENDANTS lets the row take focus before its children,
        // and a click anywhere on the row flips the checkbox.
        couponLayout = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
        couponLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        applyStyle(couponLayout);
        vertical.addView(couponLayout);
        
        couponCheckBox = UiFactory.createCheckBox(context);
        LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        couponLayout.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                couponCheckBox.setChecked(!couponCheckBox.isChecked());
            }
        });
        couponLayout.addView(couponCheckBox, checkboxParams);

        ll = createColumnLayout(context);
        couponLayout.addView(ll);

        rowLayout = createRowLayout(context);
        tv = UiFactory.createColoredTextView(context, UiFactory.COLOR_DARK_GRAY, 16);
        tv.setText(StringResolver.getText(StringId.pay_discount_coupon));
        discountView = UiFactory.createHintTextView(context);
        rowLayout.addView(tv);
        rowLayout.addView(discountView);
        ll.addView(rowLayout);
        // Stays hidden until bindResponse receives at least one coupon.
        couponLayout.setVisibility(View.GONE);
 
        // Spinner backed by CouponAdapter; a selection writes selectedCoupon, and
        // onNothingSelected leaves the previous pick in place.
        Spinner spinner = new Spinner(context);
        spinner.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.spinner_bg));
        couponAdapter = new CouponAdapter(context);
        spinner.setAdapter(couponAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // getItemAtPosition goes through the adapter's getItem, so this is the Coupon at
                // that position in the list passed to setCoupons.
                selectedCoupon = (Coupon) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        ll.addView(spinner, ViewUtils.ITEM_PARAMS);

        // The points row follows the coupon row's pattern, with its label above wltCreditsView;
        // bindResponse decides whether it is shown.
        pointsLayout = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
        applyStyle(pointsLayout);
        pointsLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        vertical.addView(pointsLayout);

        pointsCheckBox = UiFactory.createCheckBox(context);
        checkboxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pointsLayout.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pointsCheckBox.setChecked(!pointsCheckBox.isChecked());
            }
        });
        pointsLayout.addView(pointsCheckBox, checkboxParams);

        ll = createColumnLayout(context);
        pointsLayout.addView(ll);
        
        tv = UiFactory.createColoredTextView(context, UiFactory.COLOR_DARK_GRAY, 16);
        tv.setText(StringResolver.getText(StringId.pay_wlt_credits));
        wltCreditsView = UiFactory.createHintTextView(context);
        ll.addView(tv);
        ll.addView(wltCreditsView);
        
        ll = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
        applyStyle(ll);
        vertical.addView(ll);
        
        // The balance and alipay boxes are local finals that only their click listeners and the
        // confirm button read; nothing ticks them by default.
        final CheckBox balanceCheckBox = UiFactory.createCheckBox(context);
        ll.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                balanceCheckBox.setChecked(!balanceCheckBox.isChecked());
            }
        });
        ll.addView(balanceCheckBox);
        
        LinearLayout balanceColumn = createColumnLayout(context);
        ll.addView(balanceColumn);
        
        tv = UiFactory.createColoredTextView(context, UiFactory.COLOR_DARK_GRAY, 16);
        tv.setText(StringResolver.getText(StringId.pay_balance));
        balanceView = UiFactory.createHintTextView(context);
        balanceColumn.addView(tv);
        balanceColumn.addView(balanceView);
        
        ll = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
        applyStyle(ll);
        vertical.addView(ll);
        
        final CheckBox alipayCheckBox = UiFactory.createCheckBox(context);
        ll.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alipayCheckBox.setChecked(!alipayCheckBox.isChecked());
            }
        });
        ll.addView(alipayCheckBox);
        
        tv = UiFactory.createColoredTextView(context, UiFactory.COLOR_DARK_GRAY, 16);
        tv.setText(StringResolver.getText(StringId.pay_alipay));
        ll.addView(tv);

        // An empty view with zero height and weight 1 takes the spare vertical space in the root,
        // pushing the button row below it to the bottom.
        View v = new View(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1.0f;
        vertical.addView(v, params);

        ll = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.app_bg));
        
        // The cast requires an Activity context; any other context throws ClassCastException here.
        // The activity is used for the error dialog.
        final Activity activity = (Activity) context;
        Button btn = UiFactory.createOrangeButton(context);
        ll.addView(btn);
        vertical.addView(ll);
        btn.setText(StringResolver.getText(StringId.pay_sure));
        btn.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // couponId 0 means no coupon, as the listener contract states; coveredSum adds up
                // the value of each ticked source.
                long couponId = 0;
                double coveredSum = 0;
                if(couponCheckBox.isChecked())
                {
                    // This relies on the spinner having already set selectedCoupon.
                    couponId = selectedCoupon.getId();
                    coveredSum = coveredSum + selectedCoupon.getAmount();
                }
                // When the alipay option is ticked, tdAmount alone covers the sum, so points and
                // balance are not added to coveredSum. They are still passed to the listener as
                // ticked.
                if(alipayCheckBox.isChecked())
                {
                    coveredSum = coveredSum + tdAmount;
                }
                else
                {
                    if(pointsCheckBox.isChecked())
                    {
                        coveredSum = coveredSum + pointAmount;
                    }
                    if(balanceCheckBox.isChecked())
                    {
                        coveredSum = coveredSum + availAmount;
                    }
                }
                // Submission needs a positive total and at least that much covered by the ticked
                // sources. For example, with tdAmount 30.00, a 10.00 coupon, 15.00 of points and
                // 5.00 of balance sum to exactly 30.00 and pass, while dropping the balance gives
                // 25.00 and shows err_sum. The amounts are compared in cents, so the rounding error
                // of the double sum does not reject an exact match.
                if(tdAmount > 0 && (Math.round(coveredSum * 100) >= Math.round(tdAmount * 100)))
                {
                    listener.submitPayment(pointsCheckBox.isChecked(), balanceCheckBox.isChecked(), alipayCheckBox.isChecked(), couponId);
                }
                else
                {
                    // Shown when tdAmount is 0 or less, including before bindResponse has run, or
                    // when the ticked sources fall short.
                    DialogUtils.showMessage(activity, StringResolver.getText(StringId.err_sum));
                }
            }
        });
    }

    /**
     * Set response values.
     */
    public void bindResponse(GamePayInfoResponse response)
    {
        // Must run after initViews, because it writes to the views built there. It can be called
        // again; each call overwrites the amounts and resets the coupon and points ticks.
        pointAmount = response.getPointAmount();
        tdAmount = response.getTdAmount();
        availAmount = response.getAvailAmount();
        couponList = response.getCouponList();
        
        int couponCount = 0;
        // With no coupons the row stays hidden, its box unticked, and couponCount stays 0 for the
        // discount text.
        if(CollectionUtil.isEmpty(couponList))
        {
            couponLayout.setVisibility(View.GONE);
            couponCheckBox.setChecked(false);
        }
        else
        {
            couponCount = couponList.size();
            couponLayout.setVisibility(View.VISIBLE);
            // The adapter keeps this same list reference, and its notifyDataSetChanged refreshes
            // the spinner.
            couponAdapter.setCoupons(couponList);
            couponCheckBox.setChecked(true);
        }
        
        // Points below 1.0 hide the row and untick the box, so they can never count toward
        // coveredSum. At 1.0 or more the row is shown and ticked by default.
        if(pointAmount < 1.0)
        {
            pointsLayout.setVisibility(View.GONE);
            pointsCheckBox.setChecked(false);
        }
        else
        {
            pointsLayout.setVisibility(View.VISIBLE);
            pointsCheckBox.setChecked(true);
        }
        // The name comes from the GameUserManager singleton, not from the response.
        userNameView.setText(GameUserManager.INSTANCE.getUser().getParterUserName());
        
        // Two decimals in the simplified Chinese locale, with a dot separator, so 30 becomes
        // "30.00". A non-empty comment from the response is appended after a single space.
        String sum = String.format(Locale.SIMPLIFIED_CHINESE, "%.2f", tdAmount);
        if (!StringUtil.isEmpty(response.getTdAmountComment()))
            sum += " " + response.getTdAmountComment();
        amountView.setText(sum);
        // Each hint is a format string filled with the count or amounts and passed through
        // Html.fromHtml, so markup in the formatted text is rendered rather than shown literally.
        discountView.setText(Html.fromHtml(StringResolver.format(StringId.pay_discount_info, couponCount)));
        wltCreditsView.setText(Html.fromHtml(StringResolver.format(StringId.pay_wanlitong_credits_info, response.getPointsLeft(), pointAmount)));
        balanceView.setText(Html.fromHtml(StringResolver.format(StringId.pay_balance_info, availAmount)));
    }

    /**
     * Adapter for the coupon spinner.
     */
    private static class CouponAdapter extends BaseAdapter
    {
        /**
         * Null until setCoupons is called; getCount then reports 0, so the spinner requests no
         * views.
         */
        private List<Coupon> coupons;
        private Context context;

        public CouponAdapter(Context context)
        {
            this.context = context;
        }

        /**
         * There is no bounds check, so callers must pass a position below getCount.
         */
        public Coupon getCoupon(int pos)
        {
            return coupons.get(pos);
        }

        public void setCoupons(List<Coupon> coupons)
        {
            this.coupons = coupons;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            if ( ! CollectionUtil.isEmpty(coupons))
                return coupons.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position)
        {
            return getCoupon(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the id, so ids shift whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses convertView when the spinner offers one and inflates the platform
            // simple_spinner_item only when it does not. The collapsed view shows the title in
            // dark grey, while getDropDownView uses the platform dropdown layout and keeps its
            // default colour.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);

            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(coupons.get(position).getTitle());
            tv.setTextColor(UiFactory.COLOR_DARK_GRAY);

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

            Coupon coupon = getCoupon(position);
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(coupon.getTitle());

            return convertView;
        }
    }

    /**
     * Communication with pay submitter.
     */
    public interface PaySubmitListener
    {
        /**
         * Receiver should submit the payment as the given details.
         * 
         * @param usePoints true if WLT credits should be used
         * @param useBalance true if balance should be used
         * @param useAlipay true if alipay should be used
         * @param couponId specifies coupon to use, 0 if none
         */
        public void submitPayment(boolean usePoints, boolean useBalance, boolean useAlipay, long couponId);
    }

}
