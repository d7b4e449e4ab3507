/*
 * Runs a login web page in a WebView and handles its redirect to the login address in code. If the
 * redirect query has a sid, it goes straight to fetchServerInfo. Error code 30032 starts a chain
 * that trades the access code for an access token, then for a session id, and passes that to
 * fetchServerInfo. Error 30033 returns to TXZLoginFragment, and any other value shows the decoded
 * errorMsg. url, sid and accessCode are filled only by getTitle, so initData loads a page only if
 * getTitle ran first.
 */
package com.pingan.gamecenter.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.R;
import com.pingan.gamecenter.login2.PassportApi;
import com.pingan.gamecenter.entry.AccessTokenEntry;
import com.pingan.gamecenter.entry.SessionIdEntry;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网页登录
 */
public class LoginWebFragment extends BaseLoginFragment {

	private WebView webView;

	private String url;
	private String sid;
	private String accessCode;

	private void handleRedirect(String url) {
		// 获取sid
		Matcher matcher = Pattern.compile("sid=(\\w+)").matcher(url);
		if (matcher.find()) {
			sid = matcher.group(1);
			fetchServerInfo(sid);
			return;
		}

		String errorCode;
		// 错误码
		matcher = Pattern.compile("errorCode=(\\d+)").matcher(url);
		if (matcher.find()) {
			errorCode = matcher.group(1);
		} else {
			// With no errorCode in the URL, the empty string falls through to the default
			// error-message branch.
			errorCode = "";
		}
		switch (errorCode) {
			case "30032":
				fetchAccessToken();
				break;
			case "30033":
				activity.removeFragment(LoginWebFragment.this);
				activity.showFragment(new TXZLoginFragment());
				break;
			default:
				String errorMsg;
				// 错误信息
				matcher = Pattern.compile("errorMsg=([^&]+)").matcher(url);
				if (matcher.find()) {
					errorMsg = Uri.decode(matcher.group(1));
				} else {
					errorMsg = "";
				}
				ToastUtil.show(getActivity(), errorMsg);
				break;
			}

	}

	/**
	 * 访问GetSidByAccessToken
	 */
	private void fetchSessionId(String accessToken) {
		PassportApi.fetchSessionId(accessToken, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Fragment已移除时不做处理
				if (!isAdded()) {
					return;
				}
				SessionIdEntry sessionIdEntry = new Gson().fromJson(response, SessionIdEntry.class);
				// Only error code 0000 continues to fetchServerInfo; any other code ends the chain
				// without a message.
				if ("0000".equals(sessionIdEntry.getErrorCode())) {
					fetchServerInfo(sessionIdEntry.getResult().getSession_id());
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLogger.log("getSidByAccessToken() Error=" + error.getMessage());
			}
		});
	}

	/**
	 * 获取accessToken
	 */
	private void fetchAccessToken() {
		// Uses the code passed in the arguments as "code". Without it the field is null and the
		// request goes out with that null.
		PassportApi.fetchAccessToken(accessCode, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Fragment已移除时不做处理
				if (!isAdded()) {
					return;
				}
				AccessTokenEntry accessTokenEntry = new Gson().fromJson(response, AccessTokenEntry.class);
				if ("0000".equals(accessTokenEntry.getErrorCode())) {
					fetchSessionId(accessTokenEntry.getAccess_token());
				} else {
					ToastUtil.show(getActivity(), accessTokenEntry.getErrorMsg());
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLogger.log("getAccessToken() Error=" + error.getMessage());
			}
		});
	}

	@Override
	public String getTitle() {
		Bundle bundle = getArguments();
		if (bundle == null) {
			return "";
		}
		// Besides returning the title, this reads url, sid and the access code into the fields.
		// With no arguments they stay null and the title is empty.
		String title = bundle.getString("title", "");
		url = bundle.getString("url", "");
		sid = bundle.getString("sid", "");
		accessCode = bundle.getString("code", "");
		return title;
	}

	@Override
	public RightViewType getRightViewType() {
		return RightViewType.TEXT;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fg_login_web;
	}

	@Override
	protected void initViews() {
		// The WebView is built in code with the SDK context and added to rootView, which has to be
		// a ViewGroup for the cast to work.
		webView = new WebView(GameCenterSdk.getContext());
		((ViewGroup) rootView).addView(webView);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebClient());
	}

	@Override
	protected void initData() {
		if (!StringUtil.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// webView is null if initViews never ran. Otherwise it is emptied and destroyed when the
		// view goes.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
	}

	private class WebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			activity.setLoading(false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Loading is shown for each page load and cleared in onPageFinished.
			activity.setLoading(true);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Navigation to the login redirect address is cancelled by returning true, and its URL
			// is parsed instead. Other URLs get the default handling.
			if (url.contains("https://m.portal.example/login")) {
				handleRedirect(url);
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
	}
}
