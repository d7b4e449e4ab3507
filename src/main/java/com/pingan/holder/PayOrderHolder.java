package com.pingan.holder;

import android.app.Activity;

/**
 * Pairs an activity with the order info of a channel payment; both fixed at construction, either may be null.
 */
public class PayOrderHolder {

    private Activity activity;
    private String orderInfo;

    public PayOrderHolder(Activity activity, String orderInfo) {
        // Holds a reference to the activity for as long as this object is kept.
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
