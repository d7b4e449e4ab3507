/*
 * Draws a horizontal bar of two equal-width tab buttons, WAN_LI_TONG and YI_ZHANG_TONG, and tracks
 * which one is selected. A click on the tab that is not selected updates selectedType, restyles
 * both buttons and then notifies the listener. Clicking the tab that is already selected does
 * nothing. WAN_LI_TONG is selected at start and is not reported, so a listener must assume that
 * initial state itself.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.login.LoginService.Type;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.UiFactory;
import com.pingan.jkframe.resource.ResourceLookup;

public class LoginTabBar extends LinearLayout {

    public interface OnLoginTabChangedListener {
        public void onLoginTabChanged(LoginService.Type loginType);
    }

    /**
     * Optional; it is set after construction and checked for null before each call.
     */
    private OnLoginTabChangedListener listener;

    private Button yiZhangTongTab;

    private Button wanLiTongTab;

    /**
     * Always holds one of the two tab types, and every restyle and change check reads it.
     */
    private Type selectedType;

    public LoginTabBar(Context context) {
        super(context);
        initTabs();
    }

    private Button createTabButton(Context context) {
        Button button = new Button(context);
        button.setTextSize(16);
        return button;
    }

    private void initTabs() {
        Context context = getContext();

        // Weight sum 1 with each tab at weight 0.5 gives each button half the bar's width.
        setWeightSum(1f);
        setOrientation(HORIZONTAL);

        // 添加选项卡
        wanLiTongTab = createTabButton(context);
        wanLiTongTab.setText(StringResolver.getText(StringId.wanlitong_login));
        yiZhangTongTab = createTabButton(context);
        yiZhangTongTab.setText(StringResolver.getText(StringId.yizhangtong_login));
        // The WAN_LI_TONG tab is added first, so it sits on the left.
        addView(wanLiTongTab, createTabParams(context));
        addView(yiZhangTongTab, createTabParams(context));

        // 万利通
        selectedType = Type.WAN_LI_TONG;

        wanLiTongTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarding on the current selection means the listener fires only on a real
                // change, never on a repeat click.
                if (selectedType != Type.WAN_LI_TONG) {
                    selectedType = Type.WAN_LI_TONG;
                    // Styles are updated before the listener runs, so the bar already shows the
                    // new tab when the callback runs.
                    updateTabStyles();
                    if (listener != null) {
                        listener.onLoginTabChanged(selectedType);
                    }
                }
            }
        });
        yiZhangTongTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedType != Type.YI_ZHANG_TONG) {
                    selectedType = Type.YI_ZHANG_TONG;
                    updateTabStyles();
                    if (listener != null) {
                        listener.onLoginTabChanged(selectedType);
                    }
                }
            }
        });

        // Applies the initial WAN_LI_TONG style, since the buttons have no tab style until this
        // runs.
        updateTabStyles();
    }

    private LayoutParams createTabParams(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.weight = 0.5f;
        return params;
    }

    private void updateTabStyles() {
        Context context = getContext();
        // The selected tab gets orange text and the tab_selected background, and the other gets
        // gray text and tab_normal; a type outside these two leaves the styles as they were.
        if (selectedType == Type.YI_ZHANG_TONG) {
            yiZhangTongTab.setTextColor(UiFactory.COLOR_ORANGE);
            yiZhangTongTab.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.tab_selected));

            wanLiTongTab.setTextColor(Color.GRAY);
            wanLiTongTab.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.tab_normal));
        } else if (selectedType == Type.WAN_LI_TONG) {
            yiZhangTongTab.setTextColor(Color.GRAY);
            yiZhangTongTab.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.tab_normal));

            wanLiTongTab.setTextColor(UiFactory.COLOR_ORANGE);
            wanLiTongTab.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.tab_selected));
        }
    }

    public void setOnLoginTabChangedListener(OnLoginTabChangedListener listener) {
        this.listener = listener;
    }
}
