/*
 * Shows the SMS-send step of a top-up. It reads the phone number, SMS text, charge amount and rate
 * from the launch extras and detects the carrier from the number before building SmsPayView. The
 * page is opened either from SmsPayActivity or through start; each path writes a different flag
 * extra, and only start asks for a result.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.view.SmsPayTabView;
import com.pingan.gamecenter.view.SmsPayView;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;

public class SmsPaySendActivity extends BaseGameActivity {
	
    private SmsPayView sendView;
    
    private String telephoneNumber;
    private String smsContent;
    private long telephoneCharge;
    private String flag;
    private double exchangeRate;
    private SmsPayTabView.SmsPayType payType;

    @Override
    protected void onPageCreate(Bundle savedInstanceState) {
		// If a key is missing from the extras, the string values come back null and the long and
		// double come back 0.
		Bundle bundleData = getIntent().getExtras();
		flag = bundleData.getString("flag");
    	telephoneNumber = bundleData.getString("telephoneNumber");
    	smsContent = bundleData.getString("smsContent");
    	telephoneCharge = bundleData.getLong("telephoneCharge");
    	exchangeRate = bundleData.getDouble("exchangeRate");
    	payType = detectOperator(telephoneNumber);
        sendView = new SmsPayView(this, telephoneNumber, smsContent, telephoneCharge, exchangeRate, payType);
        setContentView(sendView);
        setTitleBar(null, new TitleBackItem(
                this,
                StringResolver.getText(StringId.pay_mode_sms_title)));
        
    }
    
    /**
     * 根据手机号码探测运营商
     * 
     * @param number 手机号码
     * @return 运营商类型, 无法识别时为null
     */
    private SmsPayTabView.SmsPayType detectOperator(final String number) {
    	SmsPayTabView.SmsPayType detectedPayType = null;
        // The patterns are tried in order and the first match wins; each one needs the whole
        // number to match. For example, 13912345678 matches 13[5-9] here and gives MOBILE.
        // 13491234567 fails both 134[0-8] and 13[5-9], does not match the second pattern, and
        // matches 1349 in the third, giving TELECOM.
        if (number.matches("(^((13[5-9])|(147)|(15[0-2,7-9])|(18[2-4,7-8]))\\d{8}$)|(^(134[0-8])\\d{7}$)")) {
            detectedPayType = SmsPayTabView.SmsPayType.MOBILE;
        } else if (number.matches("^((13[0-2])|(145)|(15[5-6])|(18[5-6]))\\d{8}$")) {
            detectedPayType = SmsPayTabView.SmsPayType.UNICOM;
        } else if (number.matches("(^((133)|(153)|(18[0,1,9]))\\d{8}$)|(^(1349)\\d{7}$)")) {
            detectedPayType = SmsPayTabView.SmsPayType.TELECOM;
        }
        // The result is null when no pattern matches, and that null is passed on to SmsPayView.
        return detectedPayType;
    }
    
    /**
     * @param activity 调起Activity
     * @param telephoneNumber 手机号码
     * @param smsContent 短信正文
     * @param telephoneCharge 充值金额
     * @param exchangeRate 汇率
     */
    public static void start(Activity activity, 
    		String telephoneNumber,
    		String smsContent,
    		long telephoneCharge,
    		double exchangeRate) {
    	
        Intent i = new Intent(
        		activity,
        		SmsPaySendActivity.class);
		Bundle bundleData = new Bundle();  
		bundleData.putString("flag", "fromSmsPaySendJS");
		bundleData.putString("telephoneNumber", telephoneNumber);  
		bundleData.putString("smsContent", smsContent);
		bundleData.putLong("telephoneCharge", telephoneCharge);
		bundleData.putDouble("exchangeRate", exchangeRate);
		i.putExtras(bundleData); 		
        // Unlike the path from SmsPayActivity, this launch asks for a result, with request code
        // 1007.
        activity.startActivityForResult(
        		i,
        		1007);
    }
    
}
