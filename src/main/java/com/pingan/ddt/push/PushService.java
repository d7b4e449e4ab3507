/*
 * Polls the server for push messages in the background and posts them as notifications. onCreate
 * starts a PollingThread and registers a receiver for the once-a-minute time tick, and onDestroy
 * undoes both. Each loop first checks the ENABLE_PUSH switch. It then keeps requests at least 15
 * minutes apart, using the last-push time stored in the "maData" preferences. Finally it asks
 * PassportApi for a message, and the response callback shows a notification and saves the new push
 * time.
 */
package com.pingan.ddt.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.android.volley.Response;
import com.pingan.ddt.util.MaDataStore;
import com.pingan.ddt.jiuyao.R;
import com.pingan.gamecenter.config.UrlConfig;
import com.pingan.gamecenter.login2.PassportApi;
import com.pingan.gamecenter.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {

    private PollingThread pushThread;
    private TimeTickReceiver timeReceiver;

    private void registerTimeTickReceiver() {
        timeReceiver = new TimeTickReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK is only delivered to receivers registered at runtime, and onDestroy
        // unregisters this same instance.
        registerReceiver(timeReceiver, intentFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        pushThread = new PollingThread(this);
        pushThread.start();
        registerTimeTickReceiver();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(timeReceiver);
        pushThread.stopPolling();
        pushThread = null;
        super.onDestroy();
    }

    /**
     * Static, so it holds the service only through the plain context field and not as an implicit
     * outer reference.
     */
    private static class PollingThread extends Thread {
        private volatile boolean running;
        private Context context;
        private NotificationManager notificationManager = null;
        /**
         * Static, so one counter is shared by every PollingThread in the process.
         */
        private static int notificationId = 1;

        public PollingThread(Context context) {
            this.context = context;
        }

        private void showNotification(String title, String content, String contentId, String pushLink) {
            Intent intent = new Intent(context, NotificationClickReceiver.class);
            intent.putExtra("push_content_id", contentId);
            intent.putExtra("push_link", pushLink);
            // The counter is the request code, so each notification gets its own PendingIntent.
            // With FLAG_UPDATE_CURRENT, a reused code would replace the extras of the earlier
            // notification.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                    context);
            notificationBuilder.setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(context.getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.app_icon)
                    .setContentIntent(pendingIntent);
            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // 超过一定值之后重置id
            if (notificationId > 1000) {
                notificationId = 1;
            }
            // Ids run from 1 to 1000. After id 1000 is posted the counter holds 1001, so the next
            // call resets it to 1 before posting.
            notificationManager.notify(notificationId++, notification);
        }

        private SharedPreferences getPreferences() {
            // The file MaDataStore.saveLong writes the last push time to.
            return context.getSharedPreferences("maData", Context.MODE_PRIVATE);
        }

        public synchronized void stopPolling() {
            // This only clears the flag. A thread inside Thread.sleep keeps sleeping and exits
            // when it next tests the loop condition.
            running = false;
        }
        
        @Override
        public void run() {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            running = true;
            String deviceId = DeviceInfo.getDeviceId(context);
            while (running) {
                try {
                    if (!AppConfig.ENABLE_PUSH.getValueAsBoolean()) {
                        // With push disabled, the switch is rechecked every two minutes and no
                        // request is sent.
                        Thread.sleep(2 * 60 * 1000);
                        continue;
                    }

                    // 保证15分钟以内只会执行一次
                    long lastPushTime = getPreferences().getLong("NAME_LONG_LAST_PUSH_TIME", 0);
                    long delta = System.currentTimeMillis() - lastPushTime;
                    // Waits out the rest of the window. A push 10 minutes ago gives a delta of
                    // 600000 ms and a 5-minute sleep. A stored time of 0, or a clock set back,
                    // puts delta outside the range, so the request goes out at once.
                    if (delta < 15 * 60 * 1000 && delta > 0) {
                        Thread.sleep(15 * 60 * 1000 - delta);
                    }

                    // The request is asynchronous. The push time is saved only inside onResponse,
                    // and the error listener passed here is null.
                    PassportApi.pushMessage(context.getPackageName(), deviceId,
                            UrlConfig.getInstance().getTrackKey(), new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonData =
                                                new JSONObject(response);
                                        String code = jsonData.optString("code");
                                        // A missing "data" object throws, so the poll counts
                                        // as one without a message.
                                        if (code.equals("00")) {
                                            JSONObject data = jsonData.getJSONObject("data");
                                            String pushContent = data.optString("push_content");
                                            String pushTitle = data.optString("title");
                                            String contentId = data.optString("push_content_id");
                                            String pushLink = data.optString("push_link");

                                            // An empty push_content means nothing to show, so no
                                            // notification is posted, though the push time is
                                            // still saved.
                                            if (!TextUtils.isEmpty(pushContent)) {
                                                showNotification(pushTitle, pushContent, contentId, pushLink);
                                            }

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // 记录上次推送时间
                                    MaDataStore.saveLong(context, "NAME_LONG_LAST_PUSH_TIME", System.currentTimeMillis());
                                }
                            }, null);

                    // A fixed 15-minute pause follows every request, whether or not its response
                    // has arrived.
                    Thread.sleep(15 * 60 * 1000);
                } catch (InterruptedException e) {
                    // An interrupt ends only the current sleep, and the loop continues while
                    // running is true.
                    e.printStackTrace();
                }
            }
        }

    }

}
