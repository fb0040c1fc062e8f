/*
 * Draws the talk and recording status labels with running elapsed-time text over a display window,
 * plus a white flash overlay with a shutter sound for snapshots. A single Handler drives two
 * self-rescheduling one-second runnables, one per label. showIcon zeroes a counter and starts its
 * runnable, and hideIcon stops it and clears the label. Attaching resumes any runnable whose label
 * is visible, and detaching stops both. flash() fades an inserted white overlay over 400 ms and
 * plays the sound through a MediaPlayer and AssetFileDescriptor held in static fields, so every
 * instance shares them and any instance's detach releases them.
 */
package hik.pm.widget.augustus.window.display.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.dalsabex.cmp.function.augustus.window.display.R;

import hik.pm.widget.augustus.window.display.base.BaseViewGroup;
import hik.pm.widget.augustus.window.display.enums.WINDOW_DISPLAY_ICON_TYPE;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

import java.io.IOException;

/**
 * 图标控制
 *
 */
public class WindowItemDisplayIcon extends BaseViewGroup {
    /**
     * Static, so shared by all instances; created lazily by playShutterSound and released and
     * nulled in onDetachedFromWindow.
     */
    private static MediaPlayer mediaPlayer;
    private static AssetFileDescriptor assetFileDescriptor;
    private TextView speakingText;
    private TextView recordingText;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * view; both timers and their text updates run there.
     */
    private Handler handler = new Handler();
    private int speakingSeconds = 0;
    /**
     * Each run writes the current count and then increments it, so the first run shows "00:00" and
     * the run one second later shows "00:01". The count keeps rising while the label is hidden,
     * and the runnable re-posts itself until removed.
     */
    private Runnable speakingTimer = new Runnable() {
        @Override
        public void run() {
            if (speakingText.getVisibility() == VISIBLE) {
                speakingText.setText("对讲中 " + toTimeText(speakingSeconds));
            }
            speakingSeconds++;
            handler.postDelayed(this, 1000);

        }
    };
    private int recordingSeconds = 0;
    private Runnable recordingTimer = new Runnable() {
        @Override
        public void run() {
            if (recordingText.getVisibility() == VISIBLE) {
                recordingText.setText("录像中 " + toTimeText(recordingSeconds));
            }
            recordingSeconds++;
            handler.postDelayed(this, 1000);
        }
    };
    private ImageView flashView;
    private Animation flashAnimation;

    public WindowItemDisplayIcon(Context context) {
        super(context);
    }

    public WindowItemDisplayIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowItemDisplayIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WindowItemDisplayIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.widget_augustus_window_display_item_icon;
    }

    @Override
    protected void initViews(Context context) {
        // Both labels must be found here, since the timers, showIcon and hideIcon dereference them
        // without null checks.
        recordingText = (TextView) findViewById(R.id.recording_tv);
        speakingText = (TextView) findViewById(R.id.speaking_tv);
        initRootView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both labels start hidden, so onAttachedToWindow will not start a timer until showIcon
        // makes a label visible.
        this.recordingText.setVisibility(View.GONE);
        this.speakingText.setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Gives the flash overlay the reported bounds only when they change, before the superclass
        // lays out its children.
        if (changed) {
            flashView.layout(left, top, right, bottom);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void initRootView(Context context) {
        flashView = new ImageView(context);
        // A 1x1 white bitmap stretched by FIT_XY covers the whole view without allocating a
        // full-size image.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        flashView.setImageBitmap(bitmap);
        flashView.setScaleType(ImageView.ScaleType.FIT_XY);
        flashView.setVisibility(GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the overlay first in drawing order, beneath the children inflated from the
        // layout.
        this.addView(flashView, 0, params);
        flashAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Alpha falls linearly from opaque to clear; for example, at interpolatedTime 0.5
                // it is (int) 127.5 = 127.
                flashView.getDrawable().setAlpha((int) (255 * (1 - interpolatedTime)));
            }
        };
        flashAnimation.setDuration(400);
        flashAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The overlay is visible only while the animation runs, so it takes no space or
                // drawing time between flashes.
                flashView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flashView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @MainThread
    public void showIcon(WINDOW_DISPLAY_ICON_TYPE iconType) {
        switch (iconType) {
            case SPEAKING_ICON:
                speakingSeconds = 0;
                speakingText.setVisibility(VISIBLE);
                // Removing before posting keeps a single chain of callbacks; calling showIcon
                // twice without this would start two chains and advance the count twice per
                // second.
                handler.removeCallbacks(speakingTimer);
                handler.post(speakingTimer);
                break;
            case RECORDING_ICON:
                recordingSeconds = 0;
                recordingText.setVisibility(VISIBLE);
                handler.removeCallbacks(recordingTimer);
                handler.post(recordingTimer);
                break;
            default:
                break;
        }
    }

    @MainThread
    public void hideIcon(WINDOW_DISPLAY_ICON_TYPE iconType) {
        switch (iconType) {
            case SPEAKING_ICON:
                handler.removeCallbacks(speakingTimer);
                speakingText.setVisibility(View.GONE);
                // Resets the text so that the next showIcon does not briefly show the old time
                // before the first tick.
                speakingText.setText("00:00");
                speakingSeconds = 0;
                break;
            case RECORDING_ICON:
                handler.removeCallbacks(recordingTimer);
                recordingText.setVisibility(View.GONE);
                recordingText.setText("00:00");
                recordingSeconds = 0;
                break;
            default:
                break;
        }
    }

    /**
     * UI抓图
     */
    public void flash() {
        // Posting to the view's queue runs the animation and the MediaPlayer calls on the UI
        // thread, whatever thread calls flash().
        this.post(new Runnable() {
            @Override
            public void run() {
                flashView.startAnimation(flashAnimation);
                playShutterSound();
            }
        });
    }

    /**
     * UI抓图播放声音
     */
    private void playShutterSound() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (assetFileDescriptor == null) {
                // The descriptor is opened once and reused for every shutter sound until a detach
                // closes it.
                assetFileDescriptor = this.getContext().getResources().openRawResourceFd(R.raw.widget_augustus_window_display_paizhao);
            }
            if (assetFileDescriptor == null || mediaPlayer == null) {
                return;
            }
            // reset() returns a player that has already played to the idle state, which
            // setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // Preparation is synchronous, so the audio file is loaded on the UI thread before
            // playback starts.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception ex) {
            // Any failure in creating, preparing or starting the player is only logged; the flash
            // animation has already started by then.
            AugustusLog.getInstance(this).debug("UI抓图声音播放异常");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The counters are not reset here, so a visible label continues from its previous value
        // when the view is reattached.
        if (speakingText != null && speakingText.getVisibility() == VISIBLE) {
            handler.removeCallbacks(speakingTimer);
            handler.post(speakingTimer);
        }
        if (recordingText != null && recordingText.getVisibility() == VISIBLE) {
            handler.removeCallbacks(recordingTimer);
            handler.post(recordingTimer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both callbacks are removed first so that no tick runs against a detached view.
        handler.removeCallbacks(speakingTimer);
        handler.removeCallbacks(recordingTimer);
        try {
            if (assetFileDescriptor != null) {
                assetFileDescriptor.close();
                assetFileDescriptor = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the static fields lets the next playShutterSound build a new player and
            // descriptor.
            mediaPlayer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 格式化时间
     */
    private String toTimeText(int total) {
        return formatDuration(total);
    }

    /**
     * Splits seconds into hours, minutes and seconds, padding minutes and seconds to two digits
     * but not hours. For example, 65 gives "01:05" and 3725 gives h=1, m=2, s=5, which is
     * "1:02:05".
     */
    public static String formatDuration(int duration) {
        int h = duration / 3600;
        int m = (duration % 3600) / 60;
        int s = duration - (h * 3600) - (m * 60);
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append(":");
        }
        if (m < 10) {
            sb.append("0");
        }
        sb.append(m).append(":");
        if (s < 10) {
            sb.append("0");
        }
        sb.append(s);
        return sb.toString();
    }
}
