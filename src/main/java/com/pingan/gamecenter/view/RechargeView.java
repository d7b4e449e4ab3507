/*
 * Builds the recharge screen: an amount field with a currency label, a rate line, and a button
 * that checks the amount and hands it to a RechargeListener. The constructor stores the listener
 * before calling initViews, because the button's click handler reads it. setRate later replaces
 * the rate text, which starts at a rate of 1.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.UiFactory;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.ButtonStateWatcher;
import com.pingan.jkframe.util.ToastUtil;
import com.pingan.jkframe.util.ViewUtils;

/**
 * Recharge page view.
 */
@SuppressLint("ViewConstructor")
public class RechargeView extends BaseLayoutView
{
    private RechargeListener listener;
    /**
     * Created in initViews; setRate writes to it, so it can only be used once construction has
     * finished.
     */
    private TextView rateView;

    public RechargeView(Context context, RechargeListener listener)
    {
        super(context);
        this.listener = listener;
        initViews(context);
    }

    /**
     * Set the rate shown in the view.
     * 
     * @param rate rate to show in the view
     */
    public void setRate(int rate)
    {
        rateView.setText(StringResolver.format(StringId.rate, rate));
    }
    
    @Override
    public void initViews(final Context context)
    {
        LinearLayout vertical = createRootLayout();
        LinearLayout linear = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg_bottom));
        vertical.addView(linear);

        TextView tv = UiFactory.createDefaultTextView(context);
        tv.setText(StringResolver.getText(StringId.recharge_amount));
        linear.addView(tv);
        
        // Numeric keyboard input; the 5 dp padding is converted to pixels before it is applied.
        final EditText amountEdit = UiFactory.createInputEditText(context);
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountEdit.setTextSize(16);
        amountEdit.setTextColor(UiFactory.COLOR_ORANGE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        linear.addView(amountEdit, params);
        int padding = ViewUtils.dipToPx(5);
        amountEdit.setPadding(padding, padding, padding, padding);
        amountEdit.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.edittext_bg));

        tv = UiFactory.createBoldTextView(context, ViewUtils.dipToPx(20));
        // Formats the money string with an empty argument, so only its fixed text remains as the
        // unit label beside the field.
        tv.setText(StringResolver.format(StringId.money, ""));
        linear.addView(tv);

        rateView = UiFactory.createHintTextView(context);
        rateView.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.item_bg));
        // A placeholder rate of 1 shows until setRate is called.
        rateView.setText(StringResolver.format(StringId.rate, 1));
        rateView.setGravity(Gravity.CENTER_HORIZONTAL);
        rateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        vertical.addView(rateView);
        
        Button btn = UiFactory.createOrangeButton(context);
        btn.setText(StringResolver.getText(StringId.recharge_by_alipay));
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Text that fails to parse, including empty input, leaves amount at 0. That case,
                // and any parsed value of 0 or below, shows err_amount. A positive value reaches
                // the listener as the original string, not the parsed number, so "020" is passed
                // as "020".
                String amountString = ViewUtils.getInputText(amountEdit);
                int amount = 0;
                try {
                    amount = Integer.valueOf(amountString);
                } catch (Exception e) {}
                if (amount > 0)
                {
                    listener.onRecharge(amountString);
                }
                else
                {
                    ToastUtil.show(context, StringResolver.getText(StringId.err_amount));
                }
            }
        });
        vertical.addView(btn);
        
        new ButtonStateWatcher(btn).watch(amountEdit);
        // A limit of 6 digits, as passed to setMaxLength below, keeps any all-digit entry within
        // int range; the formatted error message names the same limit.
        int maxlength = 6;
        UiFactory.setMaxLength(context, amountEdit, maxlength, StringResolver.format(StringId.err_money_longth, maxlength));
        // The default amount of 20 is set last, after the watcher and the length limit are
        // attached, and the cursor is moved to the end of the text.
        amountEdit.setText("20");
        amountEdit.setSelection("20".length());
    }

    /**
     * Interface for communication with recharge submitter.
     */
    public interface RechargeListener
    {
        /**
         * Do recharge with the given amount.
         * 
         * @param amountString recharge amount
         */
        public void onRecharge(String amountString);
    }
}
