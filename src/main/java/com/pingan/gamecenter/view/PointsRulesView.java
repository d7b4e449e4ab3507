/*
 * Shows the points-membership terms in a scroll view as one text view, whose text comes from
 * StringResolver under StringId.read_wanlitong_rule, so long terms scroll.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.UiFactory;
import com.pingan.jkframe.util.ViewUtils;

/**
 * 万里通积分会员服务条款
 */
@SuppressLint("ViewConstructor")
public class PointsRulesView extends ScrollView {

    public PointsRulesView(Context context) {
        super(context);
        TextView textView = UiFactory.createColoredTextView(context, UiFactory.COLOR_TEXT, 16);
        // Ten dp in pixels, through the density that ViewUtils stores; before ViewUtils.init runs
        // that density is 1.0, so the padding is 10 px.
        int padding = ViewUtils.dpToPx(10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(StringResolver.getText(StringId.read_wanlitong_rule));
        addView(textView);
    }
}
