/*
 * Handles a tap on a push notification. When the intent carries a content id, it records the
 * click. It then opens the push link through a browser chooser, or opens MainActivity when no link
 * was sent. The extras are the ones PushService puts on each notification's broadcast intent.
 */
package com.pingan.ddt.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.ddt.activity.MainActivity;
import com.pingan.gamecenter.config.UrlConfig;
import com.pingan.gamecenter.login2.PassportApi;
import com.pingan.gamecenter.util.DeviceInfo;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String contentId = intent.getStringExtra("push_content_id");
        String pushLink = intent.getStringExtra("push_link");

        if (!TextUtils.isEmpty(contentId)) {
            // 记录消息点击情况
            PassportApi.recordCount(context.getPackageName(), DeviceInfo.getDeviceId(context), UrlConfig.getInstance().getTrackKey(), contentId, null, null);
        }

        Intent startIntent = null;
        if (TextUtils.isEmpty(pushLink)) {
            startIntent = new Intent(context, MainActivity.class);
        } else {
            startIntent = new Intent();
            startIntent.setAction("android.intent.action.VIEW");
            startIntent.setData(Uri.parse(pushLink));
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent = Intent.createChooser(startIntent, "请选择浏览器");
        }
        // The receiver's context is not an Activity, so the intent that gets started needs
        // FLAG_ACTIVITY_NEW_TASK. For a link, that intent is the chooser wrapper.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }
}
