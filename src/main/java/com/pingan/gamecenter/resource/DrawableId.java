/*
 * Drawable resource identifiers: each constant reports the drawable type, and its resource name is
 * its own constant name.
 */
package com.pingan.gamecenter.resource;

import com.pingan.jkframe.resource.ResourceId;
import com.pingan.jkframe.resource.ResourceType;

public enum DrawableId implements ResourceId {
    
    item_bg,
	checkbox_off,
	checkbox_on,
	button_orange_bg,
	button_triangle,
	botton_charge_normal,
	app_bg,
	item_bg_bottom,
	tab_selected,
	tab_normal,
	spinner_bg,
	edittext_bg,
	paymode_text_bg,
	pay_mode_alipay_bg,
	pay_mode_sms_bg,
	button_bg,
	button_thirdparty_back,
	button_thirdparty_home,
	button_thirdparty_reload,
	success,
	fail,
	sms_pay_explaint,
	telephone_number_bg,
	sms_pay_submit_left_bg,
	sms_pay_submit_right_bg,
	botton_charge_selected,
	button_back_bg,
	telephone_number_icon,
    button_smspaysend_right_bg,
    button_smspaysend_left_bg,
    recharge_explaint;
    
    @Override
    public ResourceType getType() {
        return ResourceType.drawable;
    }

    @Override
    public String getName() {
        return resName;
    }

    /**
     * Set from name() when each constant is created, so for example item_bg gives item_bg;
     * renaming a constant changes the name that getName returns.
     */
    private String resName = name();
}
