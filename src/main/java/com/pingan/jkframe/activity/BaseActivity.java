/*
 * Base for screens that stacks an optional title bar over the content in one vertical layout and
 * runs one broadcast receiver per screen. Subclasses build their screen in onCreateContent, where
 * addAction can widen the filter; onCreate then registers the receiver, and onDestroy unregisters
 * it. The app-exit action finishes the screen, and other matching actions go to
 * onBroadcastReceived. Setting the content or the title bar again replaces the earlier view.
 */
package com.pingan.jkframe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pingan.jkframe.BroadcastActions;
import com.pingan.jkframe.view.titlebar.ItemViewFactory;
import com.pingan.jkframe.view.titlebar.TitleBar;
import com.pingan.jkframe.view.titlebar.TitleBarItem;

/**
 * BaseActivity.java
 * @Description: 页面基类: 广播注册与分发, 应用退出广播关闭页面, 标题栏
 */
public abstract class BaseActivity extends Activity implements TitleBar.OnTitleBarClickListener {

    private final IntentFilter filter = new IntentFilter(BroadcastActions.BROADCAST_APP_EXIT_ACTION);
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Exit is checked first, so subclasses never receive it in onBroadcastReceived; every
            // other matching action goes there.
            if (BroadcastActions.BROADCAST_APP_EXIT_ACTION.equals(intent.getAction())) {
                finish();
            } else {
                onBroadcastReceived(context, intent);
            }
        }
    };

    /**
     * Holds the title bar above the content; made on first use so subclasses may still call
     * requestWindowFeature in onCreateContent.
     */
    private LinearLayout rootView;
    private TitleBar titleBar;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
        // Registered after onCreateContent so the actions it added are included.
        registerReceiver(receiver, filter);
    }

    protected abstract void onCreateContent(Bundle savedInstanceState);

    protected void onBroadcastReceived(Context context, Intent intent) {
    }

    /**
     * Call this from onCreateContent, which runs before onCreate registers the receiver with this
     * filter.
     */
    protected void addAction(String action) {
        filter.addAction(action);
    }

    /**
     * Sending BROADCAST_APP_EXIT_ACTION through here finishes every registered BaseActivity
     * screen, this one included.
     */
    public void sendAppBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Built once, lazily, and installed with super.setContentView so that the overrides here,
     * which add into this root, are not re-entered.
     */
    private LinearLayout getRootView() {
        if (rootView == null) {
            rootView = new LinearLayout(this);
            rootView.setOrientation(LinearLayout.VERTICAL);
            super.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return rootView;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, getRootView(), false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    /**
     * The content fills the space below the title bar; params may be null.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        LinearLayout root = getRootView();
        if (contentView != null) {
            root.removeView(contentView);
        }
        contentView = view;
        // Height 0 with weight 1 lets the content take all the height left under the title bar;
        // the params argument is not used.
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
    }

    public void setTitleBar(String title, TitleBarItem... items) {
        LinearLayout root = getRootView();
        if (titleBar != null) {
            root.removeView(titleBar);
        }
        titleBar = new TitleBar(this, title, false, items);
        titleBar.setOnTitleBarClickListener(this);
        // A height of 0 or less falls back to WRAP_CONTENT; a positive height such as 96 makes the
        // bar exactly 96 high.
        int height = titleBar.getTitlebarHeight();
        // Index 0 keeps the bar above the content even when it is set after setContentView.
        root.addView(titleBar, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height > 0 ? height : LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setTitleBar(String title, ItemViewFactory... factories) {
        TitleBarItem[] items = new TitleBarItem[factories.length];
        for (int i = 0; i < factories.length; i++) {
            try {
                items[i] = factories[i].getItemView().getConstructor(Context.class, ItemViewFactory.class)
                        .newInstance(this, factories[i]);
            } catch (Exception e) {
                // Any failure, such as a missing constructor or one that throws, becomes an
                // IllegalStateException naming the factory.
                throw new IllegalStateException("can not create title bar item: " + factories[i], e);
            }
        }
        setTitleBar(title, items);
    }

    /**
     * The back item is the only one handled here: it closes the page.
     */
    @Override
    public void onItemClick(TitleBarItem item) {
        // Runs for any clicked item, not only back, so other items also close the screen unless a
        // subclass overrides this.
        finish();
    }

    @Override
    public void onTitleClick() {
    }
}
