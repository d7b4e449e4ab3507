/*
 * Base for activities whose content is a BaseWebView; it turns Android events into JavaScript
 * calls on that page. onCreateContent registers the broadcast actions and calls the subclass's
 * onSetup. It then requires a web view to have been set, either through setGameView or by passing
 * one to setContentView. Broadcasts and the results of activities started with request codes 1000
 * to 1006 become gameView.callJs calls. Results that arrive before the page is ready are queued
 * and replayed from onPageFinished.
 */
package com.pingan.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.pingan.gamecenter.GameBroadcasts;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.js.GameStatus;
import com.pingan.gamecenter.js.LoginResult;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.view.BaseWebView;
import com.pingan.jkframe.activity.BaseActivity;
import com.pingan.jkframe.json.GsonProvider;

import java.io.Serializable;
import java.util.List;

public abstract class BaseWebActivity extends BaseActivity implements BaseWebView.PageFinishedListener {
	private BaseWebView gameView;
	private final com.google.gson.Gson gson;
	
	/**
	 * Holds results received while the page was not ready; onPageFinished replays them in arrival
	 * order and then clears the list.
	 */
	private List<ActivityResult> pendingResults;
	
	public BaseWebActivity() {
		gson = new GsonProvider().getGson();
		pendingResults = Lists.newArrayList();
	}
	
	protected String toJson(Object obj) {
		return gson.toJson(obj);
	}
	
	public void onVoiceStart() {
	}
	
	protected abstract void onSetup(Bundle savedInstanceState);
	
	protected void setGameView(BaseWebView gameWebView) {
		this.gameView = gameWebView;
	}
	
	public void onVoiceEnd() {
	}
	
	@Override
	protected final void onBroadcastReceived(Context context, Intent intent) {
		String action = intent.getAction(); 
		if(GameBroadcasts.gameInstalledAction.equals(action)) {
			String packageName = intent.getStringExtra("STRING_PACKAGE_NAME");
			int version = GamePackageManager.INSTANCE.getGameVersion(context, packageName);
			this.gameView.callJs("PAG_CALLBACK_gameStatus", toJson(GameStatus.installed(packageName, version)));
		} else if("mscBegin".equals(action) || "mscEnd".equals(action)) {
			// For the msc actions the JS function name comes from the intent's function extra;
			// mscBegin and mscEnd call it with no argument.
			String functionName = intent.getStringExtra("function"); 
			this.gameView.callJs(functionName);
		} else if("mscError".equals(action)) {
			// The error code is wrapped in double quotes so it reaches JS as a string literal,
			// whereas mscResult passes its result extra unquoted as raw JS.
			String functionName = intent.getStringExtra("function"); 
			String result = intent.getStringExtra("errorCode"); 
			this.gameView.callJs(functionName, "\"" + result + "\"");
		} else if("mscResult".equals(action)) {
			String functionName = intent.getStringExtra("function"); 
			String result = intent.getStringExtra("result"); 
			this.gameView.callJs(functionName, result);
		} else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			final String status;
			ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
			NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo(); 
			// An available mobile or wifi network calls the matching status function, and any
			// other available type returns without calling JS. No active network, or one not
			// available, calls networkstatus_unavailable.
			if (mNetworkInfo != null && mNetworkInfo.isAvailable()){
				switch(mNetworkInfo.getType()){
					case ConnectivityManager.TYPE_MOBILE:
						status = "networkstatus_mobile";
						break;
					case ConnectivityManager.TYPE_WIFI:
						status = "networkstatus_wifi";
						break;
					default:
						return;
				}
			}else {
				status = "networkstatus_unavailable";
			}
			this.gameView.callJs(status);
		} else {
			onOtherBroadcast(context, intent);
		}
	}
	
	protected void onOtherBroadcast(Context context, Intent intent) {
	}
	
	@Override
	protected final void onCreateContent(Bundle savedInstanceState) {
		addAction("mscBegin");
		addAction("mscEnd");
		addAction("mscError");
		addAction("mscResult");
		addAction(GameBroadcasts.gameInstalledAction);
		// The two wifi actions are not matched in onBroadcastReceived, so when delivered they go
		// to onOtherBroadcast.
		addAction("android.net.wifi.WIFI_STATE_CHANGED");
		addAction("android.net.wifi.STATE_CHANGE");
		addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		
		onSetup(savedInstanceState);
		
		// onSetup must supply a BaseWebView; otherwise Guava's check throws a NullPointerException
		// here and creation fails.
		Preconditions.checkNotNull(gameView, "gameWebView must be not null. call setGameView.");
		gameView.setOnPageFinishedListener(this);
	}
	
	@Override
	public void onPageFinished() {
		for(ActivityResult result : pendingResults) {
			onActivityResult(result.requestCode, result.resultCode, result.data);
		}
		pendingResults.clear();
	}
	
	/**
	 * 重置配置，忽略 fontScale，使WebView内容显示不受系统字体大小的影响。 
	 */
	@Override
	public Resources getResources() {
		// setToDefaults resets every configuration field, not only fontScale, and
		// updateConfiguration changes this Resources object in place on each call.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(!gameView.isReady()) {
			// page not loaded yet; results are replayed once it has finished
			pendingResults.add(new ActivityResult(requestCode, resultCode, data));
			return;
		}
		String funcName;
		// Codes 1000 and 1001 both report login, sending a failure payload when not OK. Codes
		// 1003, 1004 and 1006 call JS only on RESULT_OK, while 1005 calls payFinish whatever the
		// result. Other codes are ignored.
		switch(requestCode) {
			case 1000:
			case 1001:
				funcName = "PAG_CALLBACK_login";
				if(resultCode == RESULT_OK) {
					GameUser user = GameUserManager.INSTANCE.getUser();
					String result = toJson(LoginResult.success(user));
					this.gameView.callJs(funcName, result);
				} else {
					this.gameView.callJs(funcName, toJson(LoginResult.failure()));
				}
				break;
			case 1003:
				if(resultCode == RESULT_OK) {
					GameUser user = (GameUser) data.getSerializableExtra("OBJ_GAME_USER");
					funcName = "PAG_CALLBACK_photo";
					this.gameView.callJs(funcName, toJson(user.getIcons()));
				}
				break;
			case 1004:
				if(resultCode == RESULT_OK) {
					this.gameView.callJs("PAG_CALLBACK_rechargeFinish", new String[0]);
				}
				break;
			case 1005:
				this.gameView.callJs("PAG_CALLBACK_payFinish", new String[0]);
				break;
			case 1006:
				if(resultCode == RESULT_OK) {
					this.gameView.callJs("PAG_CALLBACK_exchangeFinish", new String[0]);
				}
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back is handed entirely to the web view, and super is not called, so the activity does
		// not close by itself here.
		gameView.onBackPressed();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent passes the layout's root to the three-argument overload, so
		// a root that is a BaseWebView becomes the game view.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(view);
	}
	
	@Override
	public void setContentView(View view) {
		setContentView(view, null);
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if(view instanceof BaseWebView) {
			setGameView((BaseWebView) view);
		}
		super.setContentView(view, params);
	}
	
	/**
	 * One deferred onActivityResult call, kept until the page finishes loading.
	 */
	private class ActivityResult implements Serializable {
		private static final long serialVersionUID = 1L;
		private final int requestCode;
		private final int resultCode;
		private final Intent data;
		
		public ActivityResult(int requestCode, int resultCode, Intent data) {
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.data = data;
		}
	}
}
