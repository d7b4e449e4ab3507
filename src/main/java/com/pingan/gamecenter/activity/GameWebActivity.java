/*
 * Opens the H5 game URL that start passes as an intent extra, in a full-screen SimpleWebView.
 */
package com.pingan.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.pingan.gamecenter.view.SimpleWebView;
import com.pingan.jkframe.util.AppLogger;

/**
 * H5游戏Activity
 */

public class GameWebActivity extends BaseWebActivity {
    private SimpleWebView webView;
    
    public static void start(Context context, String gameUrl) {
    	Intent intent = new Intent(context, GameWebActivity.class);
    	intent.putExtra("STRING_GAME_URL", gameUrl);
    	context.startActivity(intent);
    }

    @Override
    protected void onSetup(Bundle savedInstanceState) {
    	String gameUrl = getIntent().getStringExtra("STRING_GAME_URL");
    	
    	// A null or empty URL only logs a warning and returns, so no web view is set as content
    	// and webView stays null.
    	if (gameUrl == null || gameUrl.equals("")) {
            AppLogger.warn("gameUrl should not be null or empty.");
        	return;    		
    	}

        webView = new SimpleWebView(this);
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.openUrl(gameUrl);
    }

}
