/*
 * Process-wide singleton that parses one configured URL into a domain, act, track id, track key
 * and app name, and posts a sticky UrlConfigHolder with the raw URL and debug flag. init must run
 * after GameCenterSdk has a user id and a context, because the parse steps throw otherwise, and a
 * URL without a domain also throws. An empty URL or a second init is ignored, and getInstance
 * throws until init succeeds. Parse order matters: trackId uses act, and trackKey uses the
 * packageKey set by parseTrackId.
 */
package com.pingan.gamecenter.config;

import android.net.Uri;
import android.text.TextUtils;

import com.pingan.eventbus.EventBusHelper;
import com.pingan.wrapper.UrlConfigHolder;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.jkframe.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlConfig {
	private String domain;
	private String act;
	private String trackId;
	private String trackKey;
	private String packageKey;
	private String appName;
	
	private String url;
	private boolean debug;
	private Uri uri;
	
	private static UrlConfig instance;
	
	private UrlConfig(boolean debug, String url) {
		this.debug = debug;
		this.url = url;
		uri = Uri.parse(url);
		
		parseDomain();
		parseAct();
		parseTrackId();
		parseAppName();
		parseTrackKey();
		
		EventBusHelper.postSticky(new UrlConfigHolder(url, debug));
	}
	
	public static UrlConfig getInstance() {
		if(instance == null) {
			throw new RuntimeException("请先初始化Application!");
		}
		return instance;
	}
	
	public static void init(boolean debug, String url) {
		if(TextUtils.isEmpty(url)) {
			return;
		}
		if(instance != null) {
			return;
		}
		instance = new UrlConfig(debug, url);
	}
	
	private void parseDomain() {
		Pattern pattern = Pattern.compile("(?:http|https)://.+?[/?]");
		Matcher matcher = pattern.matcher(url);
		if(matcher.find()) {
			domain = matcher.group().replace('?', '/');
		} else {
			throw new RuntimeException("url无域名!");
		}
	}
	
	private void parseAct() {
		String act = uri.getQueryParameter("act");
		// the "act" parameter carries a "game_" prefix that is stripped here
		this.act = (TextUtils.isEmpty(act) ? "" : act.substring("game_".length(), act.length())).toLowerCase();
	}
	
	private void parseTrackId() {
		if(StringUtil.isEmpty(GameCenterSdk.getUserId())) {
			throw new RuntimeException("请先初始化GameCenter!");
		}
		
		String trackId = uri.getQueryParameter("app_track_u");
		if(!TextUtils.isEmpty(trackId)) {
			this.trackId = trackId;
		} else {
            // Without app_track_u, trackId is the user id with dots, underscores and hyphens
            // removed, lowercased, plus act; user id A.b_C and act x give abcx.
            packageKey = GameCenterSdk.getUserId().replaceAll("[._-]", "").toLowerCase();
			this.trackId = packageKey + act;
		}
	}
	
	private void parseAppName() {
		String appName = uri.getQueryParameter("appName");
		this.appName = (TextUtils.isEmpty(appName) ? "" : appName).toLowerCase();
	}
	
	private void parseTrackKey() {
		if(GameCenterSdk.getContext() == null) {
			throw new RuntimeException("请先初始化GameCenter!");
		}
		
		String trackId = uri.getQueryParameter("app_track_u");
		if(!TextUtils.isEmpty(trackId)) {
			this.trackKey = trackId;
		} else {
			// Reached only when app_track_u is empty, the same case in which parseTrackId set
			// packageKey; package com.example.app with key abc gives comexampleapp_abc.
			this.trackKey = getPackageKey() + "_" + packageKey;
		}
	}
	
	public String getPackageKey() {
		return GameCenterSdk.getContext().getPackageName().replaceAll("[._-]", "").toLowerCase();
	}

	public String getUrl() {
		return url;
	}

	public boolean isDebug() {
		return debug;
	}

	public String getDomain() {
		return domain;
	}

	public String getTrackId() {
		return trackId;
	}

	public String getAppName() {
		return appName;
	}

	public String getTrackKey() {
		return trackKey;
	}
	
}
