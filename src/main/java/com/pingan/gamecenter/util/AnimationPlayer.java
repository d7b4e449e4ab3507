/*
 * Plays numbered JPEG frames from an assets folder onto a SurfaceView, one step at a time on the
 * main thread. play resets the counters and starts a Runnable that reposts itself. Each run draws
 * the frame at startIndex plus the current offset and reports the offset. After frameCount frames
 * it counts a loop and, unless looping is set, ends once the loop limit is reached. The player
 * registers as the surface's callback so it can replay when a surface is created with autoStart
 * on.
 */
package com.pingan.gamecenter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 在SurfaceView上逐帧播放assets目录下的图片(img000.jpg, img001.jpg ...)
 */
public class AnimationPlayer implements SurfaceHolder.Callback {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public interface AnimationStepListener {
        void onFrame(int index);
    }

    public static class AnimationBuilder {
        private final SurfaceView surfaceView;
        private int frameCount = 1;
        private int frameRate = 10;
        private int loopCount = 1;

        public AnimationBuilder(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
        }

        public AnimationBuilder setFrameCount(int frameCount) {
            this.frameCount = frameCount;
            return this;
        }

        public AnimationBuilder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public AnimationBuilder setLoopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        public AnimationPlayer build() {
            return new AnimationPlayer(surfaceView, frameCount, frameRate, loopCount);
        }
    }

    private final SurfaceView surfaceView;
    private final int frameCount;
    private final int frameRate;
    private int loopCount;
    private boolean looping;
    private int speed = 1;
    private boolean autoStart;
    private AnimationListener animationListener;
    private AnimationStepListener stepListener;

    // 帧在主线程按时间间隔绘制, 回调也都在主线程
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String assetDir;
    private int startIndex;
    private int frame;
    private int loop;
    private boolean playing;

    private AnimationPlayer(SurfaceView surfaceView, int frameCount, int frameRate, int loopCount) {
        this.surfaceView = surfaceView;
        this.frameCount = frameCount;
        this.frameRate = frameRate;
        this.loopCount = loopCount;
        surfaceView.getHolder().addCallback(this);
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * Replaces the loop count given to the builder; a value of 0 or less still gives one pass, as
     * nextFrame floors it at 1.
     */
    public void setRepeatCount(int repeatCount) {
        this.loopCount = repeatCount;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setStepListener(AnimationStepListener stepListener) {
        this.stepListener = stepListener;
    }

    public void play(String assetDir, int start) {
        this.assetDir = assetDir;
        this.startIndex = start;
        // Removing any pending step first keeps a replay from running two step chains at once.
        handler.removeCallbacks(nextFrame);
        frame = 0;
        loop = 0;
        playing = true;
        if (animationListener != null) {
            animationListener.onAnimationStart();
        }
        handler.post(nextFrame);
    }

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (frame >= frameCount) {
                frame = 0;
                loop++;
                // Example: with frameCount 3 and loopCount 2, offsets 0, 1, 2, 0, 1, 2 are drawn,
                // and the step after that ends playback.
                if (!looping && loop >= Math.max(loopCount, 1)) {
                    playing = false;
                    if (animationListener != null) {
                        animationListener.onAnimationEnd();
                    }
                    return;
                }
            }
            // The step listener gets the offset within the loop, not the asset index.
            drawFrame(startIndex + frame);
            if (stepListener != null) {
                stepListener.onFrame(frame);
            }
            frame++;
            // The delay is 1000 ms divided by frameRate times speed, with speed floored at 1 and
            // the product floored at 1. frameRate 10 with speed 2 gives 50 ms, frameRate 3 gives
            // 333 ms by integer division, and frameRate 0 gives 1000 ms.
            handler.postDelayed(this, 1000L / Math.max(frameRate * Math.max(speed, 1), 1));
        }
    };

    private void drawFrame(int index) {
        Bitmap bitmap = null;
        InputStream in = null;
        // The index is zero-padded to at least three digits: start 5 with offset 2 opens
        // img007.jpg, while index 1000 opens img1000.jpg.
        try {
            in = surfaceView.getContext().getAssets().open(
                    assetDir + "/img" + String.format(Locale.US, "%03d", index) + ".jpg");
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing or undecodable frame is skipped without drawing, but the step still advances.
        if (bitmap == null) {
            return;
        }
        SurfaceHolder holder = surfaceView.getHolder();
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null when no surface is ready; in that case nothing is drawn.
        if (canvas != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            holder.unlockCanvasAndPost(canvas);
        }
        bitmap.recycle();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Replays only a play begun earlier (assetDir is set) that is no longer running; the
        // replay starts again from offset 0 and calls onAnimationStart.
        if (autoStart && assetDir != null && !playing) {
            play(assetDir, startIndex);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
