/*
 * Connects the app's event bus to the JY game SDK over the main activity's life. Creating the
 * activity initialises the SDK and keeps a weak reference to the activity, while resume, stop and
 * destroy show, hide and destroy the SDK floating window. A successful SDK login stores the
 * account JSON in a static field and in PreferenceStore, then posts an AppInfo event for the
 * server login. A pay event is parsed and sent to the server's payCreate endpoint: code 0000
 * starts SDK payment with the returned fields, and code 0004 re-runs login on the remembered
 * activity. The logoutPending flag, raised on application creation and activity destruction, makes
 * the next activity creation post a server logout.
 */
package com.pingan.gamecenter.jiuyao;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.pingan.eventbus.EventBusHelper;
import com.pingan.holder.ActivityHolder;
import com.pingan.holder.PayOrderHolder;
import com.pingan.holder.ActivityWrapper;
import com.pingan.holder.EnabledHolder;
import com.pingan.holder.MutableTextHolder;
import com.pingan.holder.SwitchAccountHolder;
import com.pingan.wrapper.ActivityDestroyCarrier;
import com.pingan.wrapper.ActivityCreateCarrier;
import com.pingan.wrapper.ActivityPauseCarrier;
import com.pingan.wrapper.ActivityConfigHolder;
import com.pingan.wrapper.ActivityResumeCarrier;
import com.pingan.wrapper.ActivityStopCarrier;
import com.pingan.wrapper.ApplicationHolder;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.config.UrlConfig;
import com.pingan.gamecenter.jiuyao.JiuYaoResources.JiuYaoStringIds;
import com.pingan.gamecenter.jiuyao.model.JiuYaoPayCreateEntry;
import com.pingan.gamecenter.model.AppInfo;
import com.pingan.gamecenter.model.GameCategory;
import com.pingan.gamecenter.model.GameComment;
import com.quavizo.sdk.callback.InitCallBack;
import com.quavizo.sdk.callback.LoginCallBack;
import com.quavizo.sdk.callback.PayCallBack;
import com.quavizo.sdk.callback.ReLoginCallBack;
import com.quavizo.sdk.model.PayParams;
import com.quavizo.sdk.platform.JYGameSDKApi;
import com.quavizo.sdk.ui.FloatWindowManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class JiuYaoChannelManager {

	/**
	 * Set in mainActivityCreate and read by startPay and by channelLogin when it gets no event, so
	 * both act on the main activity rather than on the activity that sent the triggering event;
	 * null until the first create event.
	 */
	private WeakReference<Activity> activityRef;

	private static JiuYaoChannelManager instance = new JiuYaoChannelManager();

	/**
	 * Login status and account queries read only this in-memory copy, so a new process reports
	 * logged out even while preferences still hold the last account.
	 */
	private static String loginResultInfo; // 玖爷登录返回的信息，重新登录时置空，登录成功后填入新的值。

	/**
	 * Sent as the AppInfo path after login; mainActivityCreate replaces it according to the debug
	 * flag, so this initial value holds only until then.
	 */
	private String appId = "39932";

	private RequestQueue queue;

	private JiuYaoChannelManager() {
	}

	public static JiuYaoChannelManager getInstance() {
		return instance;
	}

	/**
	 * Only removes the sticky event; priority 1 lets this subscriber see it before
	 * default-priority subscribers in the same thread mode.
	 */
	@Subscribe(priority = 1)
	public void channelLogout(final ActivityHolder eventHook) {

		EventBusHelper.removeSticky(eventHook);
	}

	/**
	 * Raised by applicationCreate and mainActivityDestroy and cleared by mainActivityCreate once
	 * it has posted the logout, so each raise yields at most one logout, on the next create.
	 */
	boolean logoutPending = false;

	@Subscribe
	public void applicationCreate(ApplicationHolder eventHook) {
		logoutPending = true;
	}

	@Subscribe
	public void channelLogin(final ActivityWrapper eventHook) {
		final Activity activity;
		// A null event comes from createOrder's 0004 branch; the fallback then uses the main
		// activity and gives up silently when it is gone.
		if (eventHook != null) {
			activity = eventHook.getActivity();
		} else {
			// 订单接口登录态丢失时没有事件，使用主界面重新登录
			activity = activityRef != null ? activityRef.get() : null;
			if (activity == null) {
				return;
			}
		}
		JYGameSDKApi.getInstance().login(activity, new LoginCallBack() {

			@Override
			public void onLoginCancel() {
				Log.e("ChannelEventManager", "取消登录");
			}

			@Override
			public void onLoginFailure(String msg) {
				Log.e("ChannelEventManager", "登录失败" + msg);
			}

			@Override
			public void onLoginSuccess(String uid, String username, String token) {
				Log.e("ChannelEventManager", "登陆成功 uid=" + uid + "  username=" + username);
				loginResultInfo = buildLoginInfo(uid, username, token);

				// Saved under lgResultInfoStr because createOrder sends this stored value as
				// accountInfo, not the static field.
				PreferenceStore.getInstance(activity).putString("lgResultInfoStr", loginResultInfo);


				String url = UrlConfig.getInstance().getDomain() + "?act=external_jiuyaohuyu&st=serverLogin";

				// AppInfo fields are reused: name carries the server login URL, path the app id
				// and url the account JSON, so subscribers must read them that way.
				AppInfo appInfo = new AppInfo();
				appInfo.setName(url);
				appInfo.setPath(appId); // appId
				appInfo.setUrl(loginResultInfo); // 账户uid,username等等

				EventBusHelper.post(appInfo);

			}

		});
	}

	/**
	 * Puts the three values in a map and serialises it with org.json, so uid 7, username a and
	 * token t give one JSON object with keys uid, username and token; HashMap order means the key
	 * order is not fixed. Returns an empty string when the catch runs.
	 */
	private String buildLoginInfo(String uid, String username, String token) {
		String resultInfoStr = "";
		try {

			Map param = new HashMap();
			param.put("uid", uid);
			param.put("username", username);
			param.put("token", token);
			resultInfoStr = new JSONObject(param).toString();

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return resultInfoStr;
	}

	@Subscribe
	public void channelIsLogined(EnabledHolder eventHook) {
		// Logged in means a non-empty account string, which onReLogin clears to null.
		eventHook.setEnabled(!TextUtils.isEmpty(loginResultInfo));
	}

	@Subscribe
	public void getChannelAccount(MutableTextHolder eventHook) {
		eventHook.setText((TextUtils.isEmpty(loginResultInfo)) ? "" : loginResultInfo);
	}

	@Subscribe
	public void channelSwitchAccount(SwitchAccountHolder eventHook) {
	}

	@Subscribe
	public void mainActivityConfigurationChanged(ActivityConfigHolder eventHook) {

	}

	/** One Volley queue, on the application context, serves every call. */
	private RequestQueue getQueue(Activity activity) {
		// Built on first use from the application context, so the queue does not keep the activity
		// alive after it is destroyed.
		if (queue == null) {
			queue = Volley.newRequestQueue(activity.getApplicationContext());
		}
		return queue;
	}

	/**
	 * This posts to the server logout endpoint with an empty form. On success it posts a
	 * GameCategory event, and failures are ignored.
	 */
	private void logout(Activity activity) {
		RequestQueue requestQueue = getQueue(activity);
		String url = UrlConfig.getInstance().getDomain() + "?act=user&st=logout";
		StringRequest request = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				EventBusHelper.post(new GameCategory());
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}
		};

		requestQueue.add(request);

	}

	/**
	 * This runs on the main thread because it ends in SDK calls that take an Activity. The event
	 * order info carries a JSON payload with amount, gameId, gameOrderId and tradeName.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void channelPay(PayOrderHolder eventHook) {
		try {
			Log.e("ChannelEventManager", "前端调支付到客户端");
			// The cast expects the order info to be a JSON object; getAsFloat also accepts a
			// numeric string, so "6" and 6 both give 6.0, while "six" raises the caught
			// NumberFormatException.
			JsonObject obj = (JsonObject) new JsonParser().parse(eventHook.getOrderInfo());
			float amount = obj.get("amount").getAsFloat();
			String gameId = obj.get("gameId").getAsString();
			String gameOrderId = obj.get("gameOrderId").getAsString();

			String productName = obj.get("tradeName").getAsString();

			createOrder(eventHook.getActivity(), amount, gameId, gameOrderId, productName);

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the game fields from channelPay up in a form, and acts on the response code; the
	 * payment details used by startPay come back from the server, not from the event.
	 */
	private void createOrder(final Activity activity, final float amount, final String gameId, final String gameOrderId, final String productName) {

		RequestQueue requestQueue = getQueue(activity);
		String url = UrlConfig.getInstance().getDomain() + "?act=external_jiuyaohuyu&st=payCreate";

		StringRequest request = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String resultJson) {
				Log.e("ChannelEventManager", "创建订单：" + resultJson);

				JiuYaoPayCreateEntry entry = null;
				try {
					entry = new Gson().fromJson(resultJson, JiuYaoPayCreateEntry.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// Gson returns null for an empty body, and the catch leaves null on malformed
				// JSON; both end the flow without paying.
				if (entry == null) {
					return;
				}

				// Codes other than 0000 and 0004 are only logged above.
				if ("0000".equals(entry.getCode())) {
					JiuYaoPayCreateEntry.JiuYaoPayModel payModel = entry.getData();
					String extendsinfo = payModel.getExtendsinfo();
					String username = payModel.getUsername();
					String token = payModel.getToken();
					// This local shadows the amount parameter, so the SDK charges the amount the
					// server returned, not the one sent.
					float amount = payModel.getAmount();
					int serverid = payModel.getServerid();
					String role_name = payModel.getRole_name();
					String product_name = payModel.getProduct_name();
					String servername = payModel.getServername();
					String role_id = payModel.getRole_id();
					String out_trade_no = payModel.getOut_trade_no();

					startPay(extendsinfo, username, token, amount, serverid, role_name, product_name, servername, role_id, out_trade_no);
				} else if ("0004".equals(entry.getCode())) {
					Log.e("ChannelEventManager", "创建订单登录态丢失");
					// Passing null makes channelLogin use activityRef rather than the pay event's
					// activity.
					channelLogin(null); // 重新登录
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				Log.e("ChannelEventManager", "创建订单失败：");
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// sid channelId productName amount
				params.put("accountInfo", PreferenceStore.getInstance(activity).getString("lgResultInfoStr"));
																												// 登录拿到的账户信息
				params.put("amount", "" + amount);
				params.put("gameId", gameId);
				params.put("gameOrderId", gameOrderId);
				// Both stored values read as an empty string when never written, since
				// PreferenceStore.getString defaults to "".
				params.put("sid", PreferenceStore.getInstance(activity).getString("sid"));
				params.put("channelId", GameCenterSdk.getUserId());
				params.put("productName", productName);
				return params;
			}
		};

		requestQueue.add(request);
	}

	private void startPay(String extendsinfo, String username, String token, float amount, int serverid, String role_name, String product_name, String servername, String role_id, String out_trade_no) {
		try {

			// Payment runs on the main activity held by activityRef; if that activity has been
			// collected the method returns without calling the SDK.
			Activity activity = activityRef.get();

			if (activity == null) {
				return;
			}

			final PayParams cpInfo = new PayParams();

			cpInfo.extendsinfo = extendsinfo;
			cpInfo.username = username;
			cpInfo.token = token;// 合作方用户token
			cpInfo.serverid = serverid;
			cpInfo.amount = amount;
			cpInfo.role_id = role_id;// 游戏角色的id
			cpInfo.role_name = role_name;// 游戏角色的名字
			cpInfo.product_name = product_name;// 商品名称
			cpInfo.servername = servername;// 游戏区服名称
			cpInfo.out_trade_no = out_trade_no;

			Log.e("ChannelEventManager", "客户端调起支付");
			// Volley delivers onResponse on the main thread by default, so this SDK call runs
			// there too.
			JYGameSDKApi.getInstance().pay(activity, cpInfo, new PayCallBack() {

				@Override
				public void onPayCancel() {
					Log.e("ChannelEventManager", "支付取消");
				}

				@Override
				public void onPayFailure(String msg) {
					Log.e("ChannelEventManager", "支付失败" + msg);
				}

				@Override
				public void onPaySuccess(String cpOrderId) {
					Log.e("ChannelEventManager", "支付成功：" + cpOrderId);

					// Success is announced by posting an empty GameComment; cancel and failure
					// only log.
					EventBusHelper.post(new GameComment());

				}
			});

		} catch (JsonSyntaxException e) {

			e.printStackTrace();
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}
	}

	@Subscribe
	public void mainActivityCreate(ActivityCreateCarrier eventHook) {
		// The weak reference lets later pay and re-login reach the main activity without holding
		// it past its destruction.
		activityRef = new WeakReference<Activity>(eventHook.getActivity());

		JYGameSDKApi.getInstance().setLogger(true); // 设置是否输出log
		JYGameSDKApi.getInstance().setFloatWindowLogger(true); // 设置浮动窗口是否输出log

		// Debug builds keep the initial app id; other builds switch to the second id.
		appId = UrlConfig.getInstance().isDebug() ? "39932":"2123";

        final Activity activity = activityRef.get();

        // Null only when the event carried no activity; then neither init nor a pending logout
        // runs.
        if (activity == null) {
            return;
        }

		// The SDK app id and key come from string resources at the fixed ids in JiuYaoResources.
		JYGameSDKApi.getInstance().init(activity, activity.getApplication().getString(JiuYaoStringIds.JIUYAO_APPID), activity.getApplication().getString(JiuYaoStringIds.JIUYAO_APPKEY), new InitCallBack() {

			@Override
			public void onInitFailure(String msg) {

				Log.e("ChannelEventManager", " sdk初始化失败：" + msg);
			}

			@Override
			public void onInitSuccess() {
				// Registered only after a successful init; a re-login clears the cached account,
				// so channelIsLogined turns false, and posts a server logout through the activity
				// captured at creation.
				JYGameSDKApi.getInstance().registerReLoginCallBack(new ReLoginCallBack() {

					@Override
					public void onReLogin() {
						Log.e("ChannelEventManager", " 重新登录");
						loginResultInfo = null;

						logout(activity);

					}
				});
			}
		});

        // The pending logout is queued right after init is requested, without waiting for its
        // callback.
        if (logoutPending) {
            logout(activity);
            logoutPending = false;
        }


    }

	@Subscribe
	public void mainActivityDestroy(ActivityDestroyCarrier eventHook) {
		FloatWindowManager.getInstance(eventHook.getActivity().getApplicationContext()).destroyFloat();

		// Makes the next mainActivityCreate post a server logout.
		logoutPending = true;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Subscribe
	public void mainActivityPause(ActivityPauseCarrier eventHook) {
		// Zero for both animations turns off the transition when the activity pauses.
		eventHook.getActivity().overridePendingTransition(0, 0);
	}

	@Subscribe
	public void mainActivityResume(ActivityResumeCarrier eventHook) {

		// Shown on every resume and hidden on every stop, so the floating window appears only
		// while the main activity is in the foreground.
		FloatWindowManager.getInstance(eventHook.getActivity().getApplicationContext()).showFloat();
	}

	@Subscribe
	public void mainActivityStop(ActivityStopCarrier eventHook) {

		FloatWindowManager.getInstance(eventHook.getActivity().getApplicationContext()).hideFloat();
	}
}
