/*
 * Tracks whether a phone-number prompt is in UPGRADE or LOGIN mode and keeps the matching display
 * text in step. It also remembers numbers already known to exist.
 */
package com.pingan.gamecenter.entry;

import android.content.Context;

import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.GameCenterSdk;

import java.util.HashSet;
import java.util.Set;

public class PhoneNumState {
	public enum State{UPGRADE,LOGIN}
	
	private State state = State.UPGRADE;
	/**
	 * Runs at construction, so GameCenterSdk.getContext() must already return a Context by then.
	 */
	private String shownText = GameCenterSdk.getContext().getString(AppResources.StringRes.login_confirm_upgrade_account);
	/**
	 * A HashSet, so adding the same number twice keeps only one copy.
	 */
	private Set<String> existingPhoneNums = new HashSet<String>();
	
	public String getShownText() {
		return shownText;
	}

	public State getState() {
		return state;
	}
	
	public boolean phoneNumExist(String num){
		return existingPhoneNums.contains(num);
	}

	public void putExistPhoneNum(String num){
		existingPhoneNums.add(num);
	}

	public void setState(State state) {
		this.state = state;
		Context context;
		int textRes;
		// Any value other than UPGRADE, including null, takes the registration text.
		if(state==State.UPGRADE){
			context = GameCenterSdk.getContext();
			textRes = AppResources.StringRes.login_confirm_upgrade_account;
		}else{
			context = GameCenterSdk.getContext();
			textRes = AppResources.StringRes.login_confirm_pass_registration;
		}
		shownText = context.getString(textRes);
	}
	
}
