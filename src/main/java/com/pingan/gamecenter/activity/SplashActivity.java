/*
 * Shows a splash screen and then starts the main activity, whose class name arrives as a sticky
 * EventBus StringHolder. On create it first tries to bring an existing task of this package to the
 * front, and it finishes at once if that task holds more than one activity. Otherwise it either
 * plays a frame animation from assets and launches when the animation ends, or launches after a
 * short delay. Every lifecycle callback is also posted on the bus as a matching holder event.
 */
package com.pingan.gamecenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.util.AnimationPlayer;
import com.pingan.eventbus.EventBusHelper;
import com.pingan.wrapper.ActivityCreateHolder;
import com.pingan.wrapper.ActivityDestroyHolder;
import com.pingan.wrapper.ActivityNewIntentHolder;
import com.pingan.wrapper.ActivityPauseHolder;
import com.pingan.wrapper.ActivityStartHolder;
import com.pingan.wrapper.ActivityRestartHolder;
import com.pingan.wrapper.ActivityResultHolder;
import com.pingan.wrapper.ActivityResumeHolder;
import com.pingan.wrapper.StringHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends Activity {
    private SurfaceView animationSurface;
    private AnimationPlayer animationPlayer;
    private ViewGroup rootView;
    private boolean animationEnabled;
    private String mainActivityClassName;

    /**
     * Because the subscription is sticky, a StringHolder posted before this activity registers is
     * still delivered when registerSafely runs in onCreate. That sets the name before
     * launchMainActivity reads it.
     */
    @Subscribe(sticky = true)
    public void mainActivityName(StringHolder holder) {
        this.mainActivityClassName = holder.getText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_splash);
        EventBusHelper.registerSafely(this);
        EventBusHelper.post(new ActivityCreateHolder(this, savedInstanceState));
        // Animation is on unless the string resource is exactly "0"; any other value turns it on.
        animationEnabled = !"0".equals(getString(AppResources.StringRes.SPLASH_ACTIVITY_ANIMATION));

        // This check runs after registration and after the create event is posted, so both happen
        // even when the splash closes right away.
        if (bringExistingTaskToFront()) {
            finish();
            return;
        }

        if (animationEnabled) {
            rootView = (ViewGroup) findViewById(AppResources.IdRes.root_view);
            LayoutInflater.from(this).inflate(AppResources.LayoutRes.animation_view, rootView);
            animationSurface = (SurfaceView) findViewById(AppResources.IdRes.anim_bg);
            // The player is set up for 36 frames at frame rate 5 with one loop and looping off. In
            // this branch, its end callback is the only thing that triggers the launch.
            animationPlayer = new AnimationPlayer.AnimationBuilder(animationSurface).setFrameRate(5)
                    .setFrameCount(36).setLoopCount(1).build();
            animationPlayer.setLooping(false);
            animationPlayer.setSpeed(1);
            animationPlayer.setAnimationListener(new AnimationPlayer.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    launchMainActivity();
                }
            });
            // Playback starts 100 ms after create; the background image is set later, at 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationPlayer.play("splashanim", 0);
                }
            }, 100);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The asset image becomes the root background. A read failure is only printed
                    // and leaves the background as it was.
                    try {
                        InputStream in = getAssets().open("splashanim/img100.jpg");
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rootView.setBackground(drawable);
                        } else {
                            rootView.setBackgroundDrawable(drawable);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        } else {
            // Without animation, the main activity is launched after a fixed 300 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchMainActivity();
                }
            }, 300);
        }
    }

    /**
     * 激活已存在的Task
     *
     * @return true - 存在多任务, 就不走Splash流程了
     */
    private boolean bringExistingTaskToFront() {
        ActivityManager activityManager =
                (ActivityManager) getApplication().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplication().getPackageName();
        android.app.ActivityManager.RunningTaskInfo taskInfo =
                findTaskByPackage(activityManager, packageName);
        if (taskInfo == null) {
            return false;
        }
        if (activityManager == null) {
            return false;
        }
        // The matching task is moved to the front even when it holds a single activity, but only a
        // count above one makes onCreate finish.
        bringTaskToFront(activityManager, taskInfo);

        return taskInfo.numActivities > 1;

    }

    @SuppressLint("NewApi")
    private void bringTaskToFront(ActivityManager activityManager,
                                      android.app.ActivityManager.RunningTaskInfo taskInfo) {
        activityManager.moveTaskToFront(taskInfo.id,
                ActivityManager.MOVE_TASK_WITH_HOME);
    }

    private List<android.app.ActivityManager.RunningTaskInfo> listRunningTasks(
            ActivityManager activityManager) {
        // Integer.MAX_VALUE asks for as many tasks as the system will report.
        return activityManager.getRunningTasks(Integer.MAX_VALUE);
    }

    private android.app.ActivityManager.RunningTaskInfo findTaskByPackage(
            ActivityManager activityManager, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return null;

        for (android.app.ActivityManager.RunningTaskInfo taskInfo :
                listRunningTasks(activityManager)) {
            // Returns the first listed task whose top activity is in this package, so the result
            // depends on the order in which the system lists tasks.
            if (taskInfo.topActivity.getPackageName().equals(packageName)) {
                return taskInfo;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The destroy event is posted before unregistering, while this activity is still on the
        // bus.
        EventBusHelper.post(new ActivityDestroyHolder(this));
        EventBusHelper.unregisterSafely(this);
    }

    private void launchMainActivity() {
        // The user may have left the splash while the delay or the animation ran.
        if (isFinishing()) {
            return;
        }
        // Without a class name from the sticky event, the splash simply finishes and nothing is
        // launched.
        if (TextUtils.isEmpty(mainActivityClassName)) {
            finish();
            return;
        }
        // finish runs in the finally block, so the splash closes whether or not the class loads;
        // an unknown name is only printed.
        try {
            Class<?> c = Class.forName(mainActivityClassName);
            startActivity(new Intent(this, c));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each lifecycle override calls super first and then posts a matching holder for other bus
        // subscribers.
        EventBusHelper.post(new ActivityNewIntentHolder(this, intent));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusHelper.post(new ActivityPauseHolder(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBusHelper.post(new ActivityRestartHolder(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusHelper.post(new ActivityResumeHolder(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.post(new ActivityStartHolder(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBusHelper.post(new ActivityResultHolder(this, requestCode, resultCode, data));
    }

}
