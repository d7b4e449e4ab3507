/*
 * Runs the downloads requested through start intents and reports their progress and outcome.
 * onStartCommand reads the request, turns away packages already queued or in progress, and hands a
 * DownloadTask to a three-thread pool. Results come back as DownloadProgress and DownloadState
 * event-bus posts, which the two @Subscribe methods handle. A download of this app's own package
 * is shown in a single status-bar notification and handed to GamePackageManager for installation
 * when it finishes. Every other package's state is posted back over the event bus as GameStatus
 * JSON. SessionCache holds the shared state: queued tags, the last progress per package, the
 * cancel flag and the APK path.
 */
package com.pingan.gamecenter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.pingan.wrapper.VarargsHolder;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.model.DownloadProgress;
import com.pingan.gamecenter.model.DownloadState;
import com.pingan.gamecenter.js.GameStatus;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.SessionCache;
import com.pingan.gamecenter.resource.MipmapId;
import com.pingan.gamecenter.task.DownloadTask;
import com.pingan.eventbus.EventBusHelper;
import com.pingan.jkframe.json.GsonProvider;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.StorageUtils;
import com.pingan.gamecenter.util.VersionUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

/**
 * <p>游戏下载Service<p/>
 */
public class GameDownLoadService extends Service {

    /**
     * These notification objects are created only in showNotification, and every method that
     * updates or cancels the notification relies on it having run first in this service instance.
     */
    private Notification notification;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
    /**
     * Serializer behind toJson for the GameStatus payloads.
     */
    private final Gson gson = new GsonProvider().getGson();
    /**
     * At most three downloads run at once; further tasks wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the bus deliver DownloadProgress and DownloadState posts to the
        // @Subscribe methods below.
        EventBusHelper.registerSafely(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterSafely(this);
        // shutdown stops new submissions but does not cancel tasks that are already queued or
        // running.
        executor.shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A request without extras, or without the info object, is ignored and nothing is queued.
        if (intent == null || intent.getExtras() == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        Bundle bundle = intent.getExtras();
        // The request carries a serialized DownLoadGameInfo whose packageName also serves as the
        // tag for the duplicate check.
        GamePackageManager.DownLoadGameInfo info = (GamePackageManager.DownLoadGameInfo) bundle.getSerializable("OBJ_GAME_DOWNLOAD_INFO");
        if (info == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String tag = info.packageName;
        // The cancel flag from the request is stored before the duplicate check, so even a
        // rejected request changes the shared cancel flag.
        SessionCache.getInstance().setCancelled(info.cancle);

        // A package is skipped when it is already queued (tag present) or already reporting
        // progress (value present), so the same game is not downloaded twice at once.
        if (SessionCache.getInstance().hasTag(tag) || SessionCache.getInstance().hasValue(tag)) {
            return super.onStartCommand(intent, flags, startId);
        }
        // While the cancel flag is set no new download is queued; the same flag later decides
        // whether a failed self-update cancels the notification instead of showing failure.
        if (SessionCache.getInstance().isCancelled()) {
            return super.onStartCommand(intent, flags, startId);
        }
        // The tag is recorded before the task is submitted, so a second request that arrives in
        // the meantime hits the duplicate check.
        SessionCache.getInstance().addTag(tag);

        // This app's own package gets the status-bar notification, and any other package gets a
        // waiting status posted on the event bus.
        if (getPackageName().equals(tag)) {
            showNotification();
        } else {
            onGameWaiting(info);
        }
        executor.execute(new DownloadTask(info));
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * event bus 任务完成
     */
    @Subscribe
    public void downloadFinishEvent(DownloadState state) {
        GamePackageManager.DownLoadGameInfo data = state.getGameInfo();
        // Clearing the progress entry here ends the hasValue half of the duplicate check for this
        // package.
        SessionCache.getInstance().removeValue(data.packageName);

        if (getPackageName().equals(data.packageName)) {
            // For this app's own package a required update means the APK is ready and installation
            // starts; otherwise the result is a cancel or a failure depending on the cancel flag.
            if (state.isUpdateRequired()) {
                onDownloadComplete();
            } else {
                if (SessionCache.getInstance().isCancelled()) {
                    cancelNotification();
                } else {
                    onDownloadFailed();
                }
            }
        } else {
            // For other packages the same flag chooses between a downloaded and a failed status,
            // and the cancel flag plays no part.
            if (state.isUpdateRequired()) {
                onGameDownloaded(data);
            } else {
                onGameFailed(data);
            }
        }
    }

    public void cancelNotification() {
        // 111 is the only id used by every notify call here, so cancelling it removes the download
        // notification.
        notificationManager.cancel(111);
    }

    /**
     * 下载失败通知
     */
    public void onDownloadFailed() {
        // A failure resets the shown rate and the bar to zero and stamps the current time.
        notification.contentView.setTextViewText(AppResources.IdRes.download_status, getString(AppResources.StringRes.download_notice_failed));
        notification.contentView.setTextViewText(AppResources.IdRes.download_time, dateFormat.format(new Date()));
        notification.contentView.setTextViewText(AppResources.IdRes.download_progress_rate, 0 + "%");
        notification.contentView.setProgressBar(AppResources.IdRes.download_progress_bar, 100, 0, false);
        notificationManager.notify(111, notification);
    }

    /**
     * 下载失败
     */
    public void onGameFailed(GamePackageManager.DownLoadGameInfo info) {
        // Each GameStatus update is serialized to JSON and posted under the same callback key, so
        // listeners tell the states apart by the JSON content.
        GameStatus gameStatus = GameStatus.failed(info.packageName);
        EventBusHelper.post(new VarargsHolder("PAG_CALLBACK_gameStatus", toJson(gameStatus)));
    }

    /**
     * 下载完成通知
     */
    public void onDownloadComplete() {
        notification.contentView.setTextViewText(AppResources.IdRes.download_status, getString(AppResources.StringRes.download_notice_complete));
        notification.contentView.setTextViewText(AppResources.IdRes.download_time, dateFormat.format(new Date()));
        notification.contentView.setTextViewText(AppResources.IdRes.download_progress_rate, 100 + "%");
        notification.contentView.setProgressBar(AppResources.IdRes.download_progress_bar, 100, 100, false);
        notificationManager.notify(111, notification);
        // Installation starts from the APK path kept in SessionCache, after the 100% notification
        // is shown.
        GamePackageManager.INSTANCE.installGame(this, SessionCache.getInstance().getApkPath());
    }

    /**
     * 下载完成游戏
     */
    public void onGameDownloaded(GamePackageManager.DownLoadGameInfo info) {
        GameStatus gameStatus = GameStatus.downloaded(info.packageName);
        EventBusHelper.post(new VarargsHolder("PAG_CALLBACK_gameStatus", toJson(gameStatus)));

    }

    /**
     * event bus 任务下载进度
     */
    @Subscribe
    public void downloadProgressEvent(DownloadProgress progress) {
        GamePackageManager.DownLoadGameInfo info = progress.getGameInfo();
        // The latest percentage is stored per package before any filtering, and its presence
        // blocks duplicate requests in onStartCommand.
        SessionCache.getInstance().putValue(info.packageName, progress.getProgress());

        if (getPackageName().equals(info.packageName)) {
            updateProgressNotification(progress.getProgress());
        } else {
            onGameDownloading(info, progress.getProgress());
        }
    }

    /**
     * 下载游戏进度
     */
    public void onGameDownloading(GamePackageManager.DownLoadGameInfo info, int rate) {
        // Unlike the notification, game progress is posted on every event, without the 10%
        // throttling.
        GameStatus gameStatus = GameStatus.downloading(info.packageName, rate);
        EventBusHelper.post(new VarargsHolder("PAG_CALLBACK_gameStatus", toJson(gameStatus)));
    }

    /**
     * 下载游戏进度
     */
    public void updateProgressNotification(int progress) {
        //10%通知一次
        if ((progress % 10) != 0) {
            // Only multiples of ten get through: for example, 37 returns here while 40 redraws; 0
            // and 100 also get through.
            return;
        }
        notification.contentView.setTextViewText(AppResources.IdRes.download_time, dateFormat.format(new Date()));
        notification.contentView.setTextViewText(AppResources.IdRes.download_progress_rate, progress + "%");
        notification.contentView.setProgressBar(AppResources.IdRes.download_progress_bar, 100, progress, false);
        // Notifying again with the same id updates the existing notification in place.
        notificationManager.notify(111, notification);

    }

    /**
     * 开始下载game
     */
    public void onGameWaiting(GamePackageManager.DownLoadGameInfo info) {
        // This is posted as soon as the request is accepted, before the task is submitted to the
        // pool.
        GameStatus gameStatus = GameStatus.waiting(info.packageName);
        EventBusHelper.post(new VarargsHolder("PAG_CALLBACK_gameStatus", toJson(gameStatus)));
    }

    /**
     * 开始下载notification
     */
    public void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);

        // 通知栏布局
        RemoteViews contentView = new RemoteViews(getPackageName(), AppResources.LayoutRes.layout_notification);
        // The title resource is used as a format pattern, with the version name as its only
        // argument.
        String title = String.format(getString(AppResources.StringRes.download_notice_title), VersionUtils.getVersionName(this));
        contentView.setTextViewText(AppResources.IdRes.download_content, title);
        contentView.setImageViewResource(AppResources.IdRes.download_btn, ResourceLookup.getResourceId(this, MipmapId.app_icon));
        notificationBuilder.setContent(contentView);

        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setTicker(getString(AppResources.StringRes.download_notice_ticker));
        notificationBuilder.setSmallIcon(ResourceLookup.getResourceId(this, MipmapId.app_icon));

        notification = notificationBuilder.build();
        // The notification starts in the in-progress state at 0%, and the bar's maximum is fixed
        // at 100 so progress values map directly to percent.
        notification.contentView.setTextViewText(AppResources.IdRes.download_status, getString(AppResources.StringRes.download_notice_doing));
        notification.contentView.setTextViewText(AppResources.IdRes.download_time, dateFormat.format(new Date()));
        notification.contentView.setTextViewText(AppResources.IdRes.download_progress_rate, 0 + "%");
        notification.contentView.setProgressBar(AppResources.IdRes.download_progress_bar, 100, 0, false);

        // FLAG_AUTO_CANCEL lets the user dismiss the notification by tapping it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(111, notification);
    }

    protected String toJson(Object data) {
        return gson.toJson(data);
    }

    /**
     * 游戏下载后存放APK路径
     */
    public static String getDownloadDir() {
        // Builds the APK folder under the storage root; for example, the root /sdcard gives
        // /sdcard/downloadAPK/. When there is no root path, null is returned unchanged.
        String path = StorageUtils.getRootPath();
        if (path != null) {
            path = path + File.separator + "downloadAPK/";
        }
        return path;
    }

}
