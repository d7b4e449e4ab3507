/*
 * A network-error view that, while shown and attached to a window, plays a looping animation and
 * fires a retry at once and then every 2 seconds. Visibility changes and window attach and detach
 * start and stop the animation and the retry loop together. The refresh button forces an immediate
 * retry. Each retry that fires cancels the other queued retries before scheduling the next, then
 * posts a BaseConfig event through EventBusHelper.
 */
package com.pingan.ddt.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.ddt.config.BaseConfig;
import com.pingan.ddt.jiuyao.R;
import com.pingan.eventbus.EventBusHelper;

/**
 * Shows a looping animation and sends a retry every 2 seconds while visible. Retries stop once it
 * is hidden or detached from its window.
 */
public class NetwordErrorLayout extends LinearLayout implements View.OnClickListener {
    private ImageView loadingImage;
    private Button refreshButton;
    private AnimationDrawable loadingAnimation;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs this view.
     */
    private RetryHandler retryHandler = new RetryHandler();

    public NetwordErrorLayout(Context context) {
        this(context, null);
    }

    public NetwordErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetwordErrorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();

    }

    private void initViews() {
        inflate(getContext(), R.layout.network_error_layout, this);

        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);
        loadingImage.setImageResource(R.drawable.network_error_anim);
        // The network_error_anim drawable must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_refresh:
            // When this retry fires, the handler drops the pending 2-second message and restarts
            // the cadence from that moment.
            retryHandler.sendEmptyMessage(RetryHandler.WHAT_RETRY);
            break;

        default:
            break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Returning on unchanged visibility keeps repeated setVisibility(VISIBLE) calls from
        // queuing extra retries.
        if (visibility == getVisibility()) {
            return;
        }
        switch (visibility) {
        case VISIBLE:
            loadingAnimation.start();
            retryHandler.sendEmptyMessage(RetryHandler.WHAT_RETRY);
            break;

        case INVISIBLE: // break ignored
        case GONE:
            loadingAnimation.stop();
            retryHandler.removeMessages(RetryHandler.WHAT_RETRY);
            break;
        default:
            break;
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A layout that starts out visible sees no change to visible, and a detach stopped the
        // loop, so it starts here unless it already runs.
        if (getVisibility() == VISIBLE && !retryHandler.hasMessages(RetryHandler.WHAT_RETRY)) {
            loadingAnimation.start();
            retryHandler.sendEmptyMessage(RetryHandler.WHAT_RETRY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        loadingAnimation.stop();
        // Without this, the handler would keep posting retry events after the view has left its
        // window.
        retryHandler.removeMessages(RetryHandler.WHAT_RETRY);
        super.onDetachedFromWindow();
    }

    private static class RetryHandler extends Handler {

        public static final int WHAT_RETRY = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case WHAT_RETRY:
                // Cancels any other queued retry, such as one left by a refresh click, so only one
                // 2-second chain remains.
                removeMessages(WHAT_RETRY);
                sendEmptyMessageDelayed(WHAT_RETRY, 2000);
                EventBusHelper.post(new BaseConfig());
                break;

            default:
                break;
            }
        }

    }
}
