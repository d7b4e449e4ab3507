/*
 * Runs a 60-second resend countdown by posting itself a message each second and reporting the
 * button state to a listener.
 */
package com.pingan.gamecenter.login2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.GameCenterSdk;

/**
 * 短信验证码重发倒计时, 每秒刷新一次按钮
 */
public class CountdownHandler extends Handler {
	private static final int MSG_TICK = 1;
	private static final int SECONDS = 60;

	private ResendStateListener listener;
	private int remaining;

	public CountdownHandler(ResendStateListener listener) {
		// Bound to the main looper, so the listener is always called on the main thread.
		super(Looper.getMainLooper());
		this.listener = listener;
	}

	public void startCountdown() {
		// Drops any pending tick, so a restart does not run two countdowns at once.
		removeMessages(MSG_TICK);
		remaining = SECONDS;
		sendEmptyMessage(MSG_TICK);
	}

	@Override
	public void handleMessage(Message msg) {
		String resend = GameCenterSdk.getContext().getString(AppResources.StringRes.login_resend_verification);
		// Starting at 60, the tick sent at once and the next 59 disable the button with labels
		// from (60) down to (1). The tick 60 seconds after the start enables it with the plain
		// text.
		if (remaining > 0) {
			listener.setResendState(false, resend + "(" + remaining + ")");
			remaining--;
			sendEmptyMessageDelayed(MSG_TICK, 1000);
		} else {
			listener.setResendState(true, resend);
		}
	}
}
