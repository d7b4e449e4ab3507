/*
 * Wraps a WebView in a FrameLayout that also holds a loading overlay and an error page, and
 * switches between them as pages load. PageClient's callbacks call setLoading, which shows or
 * hides the overlay and sets the ready flag; callJs and onBackPressed post their JavaScript to the
 * UI thread and drop it while ready is false. A load error stores the failing URL in pendingUrl
 * and shows the error page, and onPageFinished keeps that page up until the retry button or
 * loadUrl clears pendingUrl. Subclasses attach their JavaScript bridges by overriding
 * addJsInterfaces, which initWebView calls last from every constructor.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;

import com.Method.WebSocket.WebSocketFactory;
import com.pingan.gamecenter.config.UrlConfig;
import com.pingan.gamecenter.f.ResourceIds;
import com.pingan.gamecenter.js.JsInterface;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.UiFactory;
import com.pingan.gamecenter.util.UrlWhiteListChecker;
import com.pingan.gamecenter.util.VersionUtils;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.DialogUtils;
import com.pingan.jkframe.util.ViewUtils;

public class BaseWebView extends FrameLayout {

	public interface PageFinishedListener {
		void onPageFinished();
	}

	/**
	 * Installed by initWebView; its callbacks are the only code here that calls setLoading and
	 * showError.
	 */
	public class PageClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			setLoading(false);
			// onReceivedError has already set pendingUrl for a failed load, so returning here
			// keeps the error page instead of replacing it with the web view.
			if (pendingUrl != null) {
				return;
			}

			showWebView();
			// setLoading(false) above has just set ready to true, so the posted script is not
			// dropped unless another load starts first.
			callJs("PAG_EVENT_onPageFinished");
			// Posted after callJs's runnable, so the listener runs after the page event has been
			// queued into the page.
			post(new Runnable() {
				@Override
				public void run() {
					if (pageFinishedListener != null) {
						pageFinishedListener.onPageFinished();
					}
				}
			});
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			AppLogger.debug("onPageStarted:" + url);

			super.onPageStarted(view, url, favicon);
			setLoading(true);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			AppLogger.debug("onReceivedError:" + failingUrl);

			super.onReceivedError(view, errorCode, description, failingUrl);
			setLoading(false);
			showError(failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			AppLogger.debug("shouldOverrideUrlLoading:" + url);
			// Returning true in every case stops the WebView from loading anything on its own, so
			// a link that fails the whitelist goes nowhere.
			if (UrlWhiteListChecker.isUrlAllowed(url)) {
				webView.loadUrl(url);
			}
			return true;
		}
	}

	private WebView webView;
	private RelativeLayout loadingLayout;
	private ImageView loadingAnim;
	private ImageView loadingText;

	private LinearLayout errorLayout;
	/**
	 * Set by showError and cleared by the retry button and by loadUrl; while it is non-null,
	 * onPageFinished leaves the error page showing.
	 */
	private String pendingUrl;

	private PageFinishedListener pageFinishedListener;

	/**
	 * The page sees the object as a global under getInterfaceName(). Does nothing in edit mode,
	 * where webView is never created.
	 */
	public void addJsInterface(JsInterface jsInterface) {
		if (isInEditMode()) {
			return;
		}

		webView.addJavascriptInterface(jsInterface, jsInterface.getInterfaceName());
	}

	/**
	 * Hook that initWebView calls once, after the WebView is configured. It runs inside the
	 * superclass constructor, so a subclass's own fields are not yet assigned when it runs.
	 */
	protected void addJsInterfaces(Activity activity) {
	}

	public BaseWebView(Context context) {
		super(context);
		initWebView();
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebView();
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWebView();
	}

	/**
	 * Arguments are pasted in as raw JavaScript, so strings must come already quoted. For example,
	 * callJs("f", "1", "'a'") loads "javascript:if(typeof(f)!='undefined'){f(1,'a');};". The ready
	 * check happens when the runnable runs, not when callJs is called.
	 */
	public void callJs(final String functionName, final String... args) {
		if (functionName == null || functionName.length() < 1) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (!ready) {
					return;
				}
				StringBuilder sb = new StringBuilder();
				sb.append("javascript:");
				sb.append("if(typeof(").append(functionName).append(")!='undefined'){");
				sb.append(functionName).append("(");
				if (args != null) {
					sb.append(joinArgs(args));
				}
				sb.append(");");
				sb.append("};");

				String url = sb.toString();
				webView.loadUrl(url);
				AppLogger.debug(url);
			}
		});
	}

	/**
	 * Null entries become empty slots, so {"a", null, "b"} gives "a,,b".
	 */
	private static String joinArgs(String[] args) {
		if (null == args || args.length == 0) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (String arg : args) {
			String text;
			if (null == arg) {
				text = "";
			} else {
				text = arg;
			}
			if (i > 0) {
				sb.append(",");
			}

			sb.append(text);
			++i;
		}

		return sb.toString();
	}

	/**
	 * Builds the error page, hidden at first: a failure image and a text-only button that reloads
	 * pendingUrl.
	 */
	private LinearLayout createErrorLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(ViewUtils.LAYOUT_PARAMS);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.app_bg));

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setVisibility(View.GONE);

		ImageView imageView = new ImageView(context);
		imageView.setImageResource(ResourceLookup.getResourceId(context, DrawableId.fail));
		layout.addView(imageView);

		Button btn = new Button(context);

		btn.setBackgroundDrawable(null);
		btn.setText(StringResolver.getText(StringId.err_page));
		btn.setTextColor(UiFactory.createColorStateList(UiFactory.COLOR_DARK_GRAY, UiFactory.COLOR_ORANGE, UiFactory.COLOR_ORANGE));
		btn.setTextSize(16);
		btn.setPadding(0, 10, 0, 0);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pendingUrl != null) {
					// pendingUrl is cleared here so that the next onPageFinished returns the web
					// view to view instead of keeping the error page.
					webView.loadUrl(pendingUrl);
					pendingUrl = null;
				}
			}
		});
		layout.addView(btn);
		layout.setVisibility(View.GONE);
		return layout;

	}

	private void showWebView() {
		webView.setVisibility(VISIBLE);
		errorLayout.setVisibility(GONE);
	}

	private void showError(String failingUrl) {
		pendingUrl = failingUrl;

		// INVISIBLE rather than GONE, so the WebView keeps its size under the error page.
		webView.setVisibility(INVISIBLE);
		errorLayout.setVisibility(VISIBLE);
	}

	/**
	 * The inflated root must be a RelativeLayout, and loading_anim's drawable must be an
	 * AnimationDrawable, because setLoading casts to both.
	 */
	private RelativeLayout createLoadingLayout(Context context) {
		View view = LayoutInflater.from(context).inflate(ResourceIds.MiscResourceIds.loading_layout, null);
		loadingAnim = (ImageView)view.findViewById(ResourceIds.ViewIds.loading_anim);
		loadingText = (ImageView)view.findViewById(ResourceIds.ViewIds.loading_text);
		return (RelativeLayout)view;
	}

	/**
	 * The context must be an Activity because of the cast below. In edit mode, or if the activity
	 * is finishing, this returns before webView and the overlays are created, so those fields stay
	 * null.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT) @SuppressLint("SetJavaScriptEnabled") private void initWebView() {
		if (isInEditMode()) {
			return;
		}

		setHorizontalScrollBarEnabled(false); 
		setVerticalScrollBarEnabled(false); 

		final Activity activity = (Activity)getContext();
		if (activity.isFinishing()) {
			return;
		}

		boolean debug = UrlConfig.getInstance().isDebug() || VersionUtils.isDebugVersion(getContext());
		webView = new WebView(activity);
		webView.setLongClickable(false);
		// The order of the addView calls sets the stacking: the loading overlay and then the error
		// page are drawn above the WebView.
		addView(webView, ViewUtils.LAYOUT_PARAMS);

		if (debug) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}

		loadingLayout = createLoadingLayout(activity);
		addView(loadingLayout, ViewUtils.LAYOUT_PARAMS);

		errorLayout = createErrorLayout(activity);
		addView(errorLayout, ViewUtils.LAYOUT_PARAMS);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true);

		webView.getSettings().setAppCacheEnabled(true);
		// 8 * 1024 * 1024 bytes = 8 MiB, the starting quota that onReachedMaxAppCacheSize raises.
		webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		File file = activity.getDir("cache", Context.MODE_PRIVATE);
		String path = file.getPath();
		webView.getSettings().setAppCachePath(path);

		webView.getSettings().setAllowFileAccess(true);

		webView.getSettings().setDatabaseEnabled(true);
		file = activity.getDir("database", Context.MODE_PRIVATE);
		path = file.getPath();
		webView.getSettings().setDatabasePath(path);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			// Compatibility mode lets an HTTPS page load some HTTP subresources on API 21 and
			// above.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		} 

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Fixes page text at 100% so the system font-size setting does not rescale the game
			// pages.
			webView.getSettings().setTextZoom(100);
		}

		// below 4.2 a page reaches any added object's methods by reflection
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//4.4版本
			// Registered under the JavaScript name WebSocketFactory only on API 17 and 18.
			WebSocketFactory socketFactory = new WebSocketFactory(webView);
			webView.addJavascriptInterface(socketFactory, "WebSocketFactory");
		}

		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Each download URL is passed to an ACTION_VIEW intent. If no app can handle it,
				// the exception is only printed.
				if (url == null) {
					return;
				}

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));	
				// The browser application id is set to this package, so Android's browser can
				// reuse one tab for repeated links from this app.
				intent.putExtra("com.android.browser.application_id", activity.getPackageName());  
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		// PageClient drives the overlay, the error page and the ready flag, so replacing the
		// client later stops all three.
		setWebViewClient(new PageClient());

		final boolean logConsole = debug;
		setWebChromeClient(new WebChromeClient() {

			@Override
			public void onConsoleMessage(String message, int line, String source) {
				super.onConsoleMessage(message, line, source);
				// Console messages appear as dialogs only in debug builds and only when
				// ApiMeta.isDialog() is true, formatted "message | source | line".
				if (logConsole && ApiMeta.isDialog()) {
					DialogUtils.show(activity, message + " | " + source + " | " + line);
				}
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// Grants location only to origins the whitelist allows, and passes retain=false so
				// the choice is not remembered.
				callback.invoke(origin, UrlWhiteListChecker.isUrlAllowed(origin), false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// Grants twice the space requested; a request of 1 MiB raises the quota to 2 MiB.
				quotaUpdater.updateQuota(spaceNeeded * 2);
			}

		});

		// Hidden until the first onPageStarted calls setLoading(true).
		loadingLayout.setVisibility(View.GONE);

		addJsInterfaces(activity);
	}

	public void destroyWebView() {
		if (webView != null) {
			webView.destroy();
		}
	}

	/**
	 * Clearing pendingUrl first lets onPageFinished show this page even if an earlier load failed.
	 */
	public void loadUrl(String url) {
		pendingUrl = null;
		webView.loadUrl(url);
	}

	public boolean isErrorShown() {
		return errorLayout.getVisibility() == VISIBLE;
	}

	//是否准备好
	private volatile boolean ready = true;

	/**
	 * Starts true and is set to !loading by every setLoading call; the field is volatile, so a
	 * write on one thread is visible to readers on other threads.
	 */
	public boolean isReady() {
		return ready;
	}

	/**
	 * Posted and gated on ready. On the error page it calls PAG_JS.exit. If there is history, it
	 * prefers the page's PAG_EVENT_onBack and otherwise goes back one entry. Failing both, it
	 * calls PAG_JS.finish() with no typeof check.
	 */
	public void onBackPressed() {
		post(new Runnable() {
			@Override
			public void run() {
				if (!ready) {
					return;
				}

				if (isErrorShown()) {
					callJs("PAG_JS.exit");
				} else {
					if (webView.canGoBack()) {
						webView.loadUrl("javascript:" + "if(typeof(PAG_EVENT_onBack)!='undefined')" + "{" + "PAG_EVENT_onBack();" + "}"
								+ "else" + "{" + "window.history.go(-1);" + "}");
					} else {
						webView.loadUrl("javascript:" + "PAG_JS.finish();");
					}
				}
			}
		});
	}

	public String getCurrentUrl() {
		return webView.getUrl();
	}

	/**
	 * Read only by setLoading to choose the overlay style.
	 */
	private boolean isHomeView;
	private boolean isSecondLevelView;

	public void setIsHomeView(boolean isHomeView) {
		this.isHomeView = isHomeView;
	}

	public void setIsSecondLevelView(boolean isSecondLevelView) {
		this.isSecondLevelView = isSecondLevelView;
	}

	/**
	 * A home view shows no overlay but still becomes unclickable and not ready. A second-level
	 * view gets a white overlay with the loading text; any other view gets a transparent overlay
	 * with the animation only. Stopping always hides the overlay and stops the animation.
	 */
	public void setLoading(boolean loading) {
		if (loading) {
			if (!isHomeView) {
				if (isSecondLevelView) {
					loadingText.setVisibility(View.VISIBLE);
					AnimationDrawable animationDrawable = (AnimationDrawable)loadingAnim.getDrawable();
					animationDrawable.start();

					loadingLayout.setBackgroundResource(android.R.color.white);
					loadingLayout.setVisibility(View.VISIBLE);
				} else {
					loadingText.setVisibility(View.GONE);
					AnimationDrawable animationDrawable = (AnimationDrawable)loadingAnim.getDrawable();
					animationDrawable.start();

					loadingLayout.setBackgroundResource(android.R.color.transparent);
					loadingLayout.setVisibility(View.VISIBLE);
				}
			}

			webView.setClickable(false);
		} else {
			webView.setClickable(true);
			AnimationDrawable animationDrawable = (AnimationDrawable)loadingAnim.getDrawable();
			animationDrawable.stop();

			loadingLayout.setVisibility(View.GONE);
		}

		// Leaves callJs and onBackPressed inert from onPageStarted until onPageFinished or
		// onReceivedError.
		ready = !loading;
	}

	public void setOnPageFinishedListener(PageFinishedListener listener) {
		this.pageFinishedListener = listener;
	}

	public void setWebChromeClient(WebChromeClient client) {
		webView.setWebChromeClient(client);
	}

	public void setWebViewClient(WebViewClient client) {
		webView.setWebViewClient(client);
	}
}
