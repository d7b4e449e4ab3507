package com.pingan.ddt.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.pingan.gamecenter.view.GameHallView;
import com.pingan.ddt.jiuyao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void smoke() {
        BackendServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameHallView hall = activity.findViewById(R.id.webView);
        WebView inner = (WebView) hall.getChildAt(0);
        System.out.println("URL " + shadowOf(inner).getLastLoadedUrl());
        System.out.println("IF " + shadowOf(inner).getJavascriptInterface("PAG_NATIVE"));
    }
}
