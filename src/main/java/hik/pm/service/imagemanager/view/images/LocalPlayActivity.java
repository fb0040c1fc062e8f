/*
 * Plays one local video file on a surface through a FilePlayBusiness and returns a list position
 * to the screen that opened it. onCreate reads the extras, binds views and listeners and lays them
 * out for the current orientation. onResume starts playback 20 ms later when the business is
 * ready, or resumes it if onPause had paused it. startPlayback reads the duration and starts a
 * LocalPlayTask that polls every 200 ms and refreshes the time label and seek bar. The integer
 * play state (0 ready, 1 playing, 2 paused) drives every button. Back button, back key, play end
 * and a failed start all leave through finishWithResult.
 */
package hik.pm.service.imagemanager.view.images;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsabex.pm.service.imagemanager.R;

import hik.pm.service.imagemanager.business.localfileplay.FilePlayBusiness;
import hik.pm.service.imagemanager.component.CustomSurfaceView;
import hik.pm.tool.utils.DensityUtil;
import hik.pm.tool.utils.ScreenLockUtil;
import hik.pm.tool.utils.ScreenUtil;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * The activity is its own click, seek bar and animation listener, so onClick must tell the sources
 * apart by view id.
 */
public class LocalPlayActivity extends Activity implements View.OnClickListener,
SeekBar.OnSeekBarChangeListener, Animation.AnimationListener {
    private RelativeLayout navigationBarLayout;
    RelativeLayout playWindowLayout;
    private ImageView backButton, flashImageView, playPauseButton, captureButton, soundButton, captureButtonLand, soundButtonLand;
    private TextView playedTimeView, totalTimeView;
    private LinearLayout progressLayout, toolbarLayout, toolbarLandLayout;
    private Button startPlayButton;
    private SeekBar progressSeekBar;
    private FrameLayout rootLayout;
    private CustomSurfaceView surfaceView;// 播放窗口
    /**
     * Set by hideControls and cleared by showControls; toggleControls reads it to pick which of
     * the two to call.
     */
    private boolean controlsHidden = false;
    /**
     * True from the start of a seek-bar drag until 400 ms after its release; while true,
     * updateProgress leaves the bar alone so the drag position is not overwritten.
     */
    private boolean seeking = false;// 拖动进度条
    private FilePlayBusiness playBusiness = new FilePlayBusiness();// 播放类
    // 暂停时是否正在播放，供恢复播放使用
    private boolean resumePending = false;
    //返回给上一页的当前位置
    private int currentPosition;
    /**
     * Stops a second CaptureTask from starting before the first has finished; it is reset only in
     * CaptureTask.onPostExecute.
     */
    private boolean capturing = false;// 正在截图
    /**
     * Fades the flash overlay from opaque to transparent; its 300 ms duration is set in onCreate.
     */
    private final Animation flashAnimation = new AlphaAnimation(1f, 0f);// 闪光动画
    //截图音效
    private final MediaPlayer shutterPlayer = new MediaPlayer();
    // 当前文件的索引
    private int currentIndex;
    // 图片总数
    private int totalCount;
    //最后触摸的时间
    private long lastTouchTime;
    /**
     * Created anew by each startPlayback and cancelled and cleared by stopPlayback.
     */
    private LocalPlayTask playTask; //播放异步任务
    /**
     * Created on the main thread in onCreate, so runnables posted from onResume run on the UI
     * thread.
     */
    private Handler handler;
    private String filePath;
    /**
     * Starts at 1 and is replaced by the file length in startPlayback; it serves as the seek bar
     * maximum and as the upper bound updateProgress accepts.
     */
    private int totalDuration = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1f;
		window.setAttributes(lp);
        setContentView(R.layout.service_im_localplay_activity);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            currentIndex = bundle.getInt("current_index");
            // The returned position is zero-based while current_index is not: an index of 3 gives
            // position 2, and each successful capture then adds one.
            currentPosition = currentIndex - 1;
            totalCount = bundle.getInt("all_count");
            filePath = bundle.getString("file_path");
        }
        // 设置闪光时间
        flashAnimation.setDuration(300);
        // Handeler初始化
        handler = new Handler();
        // 初始化view
        bindViews();
        // 初始化监听
        bindListeners();
        // 横竖屏布局
        adjustLayoutForOrientation();
        // 初始化最后触摸时间
        recordTouchTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //播放准备状态(0)。在此状态下可以开启播放，回放文件
        if (playBusiness.getPlayState() == 0) {
            // Playback starts on a delayed main-thread runnable rather than inside onResume; if
            // the start fails, the activity finishes and returns its position.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!startPlayback()) {
                        finishWithResult();
                    }
                }
            }, 20);
        } else if (this.resumePending) {//resumePending为true时恢复播放
            // Resumes only playback that onPause paused itself, so a file the user paused stays
            // paused after the activity returns.
            resumePlayback();
            this.resumePending = false;
        }
        ScreenLockUtil.keepScreenOn(LocalPlayActivity.this);
    }

    @Override
    protected void onPause() {
        // Only state 1 counts as playing; a file already paused by the user is left as is and
        // resumePending stays false.
        if (1 == playBusiness.getPlayState()) {// 播放状态
            pausePlayback();
            this.resumePending = true;
        }
        ScreenLockUtil.releaseScreenOn(LocalPlayActivity.this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //停止播放
        if (playBusiness.getPlayState() != 0) {
            // Cancels the polling task and stops the business for any state other than ready, and
            // drops any pending resume.
            stopPlayback();
            this.resumePending = false;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutForOrientation();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Every touch reaches recordTouchTime before normal dispatch, even when a child view
        // consumes the event.
        recordTouchTime();
        return super.dispatchTouchEvent(ev);
    }

    private void recordTouchTime() {
        // Wall-clock milliseconds of the most recent touch.
        lastTouchTime = Calendar.getInstance().getTimeInMillis();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.localplay_back_btn);
        playedTimeView = (TextView) findViewById(R.id.localplay_played_time_textview);
        totalTimeView = (TextView) findViewById(R.id.localplay_total_time_textview);
        progressSeekBar = (SeekBar) findViewById(R.id.localplay_progress_seekbar);
        rootLayout = (FrameLayout) findViewById(R.id.localplay_root_layout);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.service_im_black));
        surfaceView = (CustomSurfaceView) findViewById(R.id.localplay_surfaceview);
        flashImageView = (ImageView) findViewById(R.id.localplay_flash_imageview);

        startPlayButton = (Button) findViewById(R.id.localplay_startplaybtn);
        playPauseButton = (ImageView) findViewById(R.id.localplay_play_pause_btn);
        captureButton = (ImageView) findViewById(R.id.localplay_capture_btn);
        soundButton = (ImageView) findViewById(R.id.localplay_sound_btn);
        captureButtonLand = (ImageView) findViewById(R.id.localplay_capture_btn_land);
        soundButtonLand = (ImageView) findViewById(R.id.localplay_sound_btn_land);


        navigationBarLayout = (RelativeLayout) findViewById(R.id.localplay_navigationbar_layout);
        progressLayout = (LinearLayout) findViewById(R.id.localplay_progress_layout);
        toolbarLayout = (LinearLayout) findViewById(R.id.localplay_toolbar_layout);
        toolbarLandLayout = (LinearLayout) findViewById(R.id.localplay_toolbar_layout_land);
        playWindowLayout = (RelativeLayout) findViewById(R.id.localplay_playwindow_layout);
    }

    private void bindListeners() {
        backButton.setOnClickListener(LocalPlayActivity.this);
        startPlayButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        captureButtonLand.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        soundButtonLand.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);
        flashAnimation.setAnimationListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);

        //回调函数
        playBusiness.setEndListener(new FilePlayBusiness.onFilePlayEndListener() {
            @Override
            public void onPlayEnd() {
                LocalPlayActivity.this.onPlayEnd();
            }
        });
    }

    // 横竖屏布局
    private void adjustLayoutForOrientation() {
        // Landscape: full screen, the play window fills the parent, the navigation and progress
        // margins go to zero, and the landscape toolbar replaces the portrait one.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) navigationBarLayout
                    .getLayoutParams();
            lp.topMargin = 0;
            ViewGroup.LayoutParams glp = playWindowLayout.getLayoutParams();
            glp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            glp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            lp = (FrameLayout.LayoutParams) progressLayout.getLayoutParams();
            lp.bottomMargin = 0;
            toolbarLayout.setVisibility(View.GONE);
            toolbarLandLayout.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏时显示状态栏,计算各控件的位置
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // In portrait the screen width is the shorter side; the window height is 9/16 of it
            // minus the status bar. With width 1080, status bar 72 and height 1920, realHeight is
            // 1008, imageHeight 567, and if dp2px gives 132 for 44 and 144 for 48, rightHeight is
            // 1353/2 - 132 = 544 and bottomMargin is (544 - 144)/2 = 200.
            int realHeight = ScreenUtil.getScreenWidth(this) - ScreenUtil.getStatusBarHeight(this);
            //屏幕的高度
            int screenHeight = ScreenUtil.getScreenHeight(this);
            //图片显示的高度
            int imageHeight = realHeight * 9 / 16;
            //标题栏的可见高度
            int rightHeight = (screenHeight - imageHeight) / 2 - DensityUtil.dp2px(LocalPlayActivity.this, 44f);
            //工具栏的底部边距
            int bottomMargin = (rightHeight - DensityUtil.dp2px(LocalPlayActivity.this, 48f)) / 2;

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) navigationBarLayout.getLayoutParams();
            // In portrait the navigation bar sits 24 dp below the top, clear of the status bar.
            lp.topMargin = DensityUtil.dp2px(LocalPlayActivity.this, 24f);
            ViewGroup.LayoutParams glp = playWindowLayout.getLayoutParams();
            glp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            glp.height = imageHeight;

            lp = (FrameLayout.LayoutParams) progressLayout.getLayoutParams();
            // The progress bar sits rightHeight above the bottom, and the toolbar is centred below
            // it by bottomMargin.
            lp.bottomMargin = rightHeight;

            toolbarLandLayout.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            //改变工具栏的底边距
            lp = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
            lp.bottomMargin = bottomMargin;
        }
    }

    //播放控件的点击事件
    @Override
    public void onClick(View v) {
        // Both capture buttons lead to the same capture, but each sound button only changes its
        // own selected state. A click on rootLayout shows or hides the controls.
        if (backButton.getId() == v.getId()) {
            onBackClick();
        } else if (startPlayButton.getId() == v.getId()) {
            onStartPlayClick();
        } else if (playPauseButton.getId() == v.getId()) {
            onPlayPauseClick();
        } else if (captureButton.getId() == v.getId()) {
            capture();
        } else if (soundButton.getId() == v.getId()) {
            toggleSound(false);
        } else if (captureButtonLand.getId() == v.getId()) {
            capture();
        } else if (soundButtonLand.getId() == v.getId()) {
            toggleSoundLand();
        } else if (rootLayout.getId() == v.getId()) {
            toggleControls();
        }
    }

    private void onBackClick() {
        finishWithResult();
    }

    private void onStartPlayClick() {
        // In the paused state the big button resumes; in any other state it starts playback from
        // the beginning, and a failed start shows only a toast.
        if (2 == playBusiness.getPlayState()) {// 暂停状态
            resumePlayback();
        } else { //回放状态
            startPlayback();
        }
    }

    private void onPlayPauseClick() {
        // Toggles between playing and paused; in the ready state the click does nothing.
        if (1 == playBusiness.getPlayState()) {//回放
            pausePlayback();
        } else if (2 == playBusiness.getPlayState()) { //暂停
            resumePlayback();
        }
    }

    private void capture() {
        // Nothing is captured until playback has started. The capture itself runs on the thread
        // pool while the flash and shutter sound play at once on the main thread.
        if (playBusiness.getPlayState() == 0) {
            return;
        }
        if (capturing) {
            return;
        }
        capturing = true;
        new CaptureTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        flashImageView.startAnimation(flashAnimation);
        playShutterSound();
    }

    //点击声音按钮时切换到打开或关闭声音的状态
    private void toggleSound(boolean checkSound) {
        // The selected state changes only when the business call reports success, so the button
        // matches the real sound state.
        if (soundButton.isSelected()) {//开启了声音
            if (playBusiness.closeSound()) {//关闭声音
                soundButton.setSelected(false);//停止播放，不选中状态
            }
        } else {//如果没有开启声音
            if (playBusiness.openSound()) {//开启播放声音，选中状态
                soundButton.setSelected(true);
            }
        }
    }

    //点击声音按钮时切换到打开或关闭声音的状态
    private void toggleSoundLand() {
        // Same toggle for the landscape button; the portrait button's state is not changed here.
        if (soundButtonLand.isSelected()) {
            if (playBusiness.closeSound()) {
                soundButtonLand.setSelected(false);
            }
        } else {
            if (playBusiness.openSound()) {
                soundButtonLand.setSelected(true);
            }
        }
    }

    //切换工具栏的状态
    private void toggleControls() {
        // Only the toolbar for the current orientation is hidden or shown; the other toolbar's
        // visibility is set by adjustLayoutForOrientation.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!controlsHidden) {
            hideControls(isLandscape);
        } else {
            showControls(isLandscape);
        }
    }

    //设置控件为显示
    private void showControls(boolean isLandscape) {
        navigationBarLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        if (isLandscape) {
            toolbarLandLayout.setVisibility(View.VISIBLE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
        }
        controlsHidden = false;
    }

    //设置控件为不显示
    private void hideControls(boolean isLandscape) {
        navigationBarLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        if (isLandscape) {
            toolbarLandLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }
        controlsHidden = true;
        rootLayout.setBackgroundColor(getResources().getColor(R.color.service_im_black));
    }

    private boolean startPlayback() {
        // On failure a toast is shown and false is returned; onResume then finishes the activity,
        // while a click on the start button just stays on screen.
        if (!playBusiness.startPlay(filePath, surfaceView.getHolder())) {
            Toast.makeText(this, R.string.service_im_kPlayFail, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (null != soundButton) {
            // Both sound buttons copy the sound state the business has after starting, so either
            // orientation shows it correctly.
            soundButton.setSelected(playBusiness.isSoundOn());
        }
        if (null != soundButtonLand) {
            soundButtonLand.setSelected(playBusiness.isSoundOn());
        }
        //总时长
        totalDuration = (int) playBusiness.getFileTime();
        //设置总时长
        totalTimeView.setText(formatTime(totalDuration));
        progressSeekBar.setMax(totalDuration);
        //更新播放，停止，暂停按钮的状态
        updatePlayButtons();
        //开始进度自动更新
        playTask = new LocalPlayTask();
        // The polling task runs on the shared thread pool so that it does not queue behind
        // CaptureTask or other serial tasks.
        playTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return true;
    }

    //停止播放
    private void stopPlayback() {
        //停止进度自动更新
        if (null != playTask) {
            // cancel(false) does not interrupt the sleep; the loop sees the flag after its current
            // 200 ms sleep and then exits without publishing.
            playTask.cancel(false);
            playTask = null;
        }
        // Stop is called only when something has been started, and the buttons then return to the
        // ready layout.
        if (playBusiness.getPlayState() != 0) {
            //停止播放
            playBusiness.stopPlay();
            //更新按钮的状态
            updatePlayButtons();
        }
    }

    private void pausePlayback() {
        // The buttons are refreshed only when the pause succeeded; a failed pause leaves the UI
        // unchanged.
        if (!playBusiness.pausePlay()) {
            return;
        }
        updatePlayButtons();
    }

    // 恢复播放
    private void resumePlayback() {
        if (!playBusiness.resumePlay()) {
            return;
        }
        updatePlayButtons();
    }

    //更新工具栏按钮的显示情况
    private void updatePlayButtons() {
        // Paused shows the big start button and selects the play/pause button. onStopTrackingTouch
        // reads that selection to decide whether to resume after a seek. Ready also hides both
        // time labels.
        switch (playBusiness.getPlayState()) {
            case 2: // 暂停
                startPlayButton.setVisibility(View.VISIBLE);
                playPauseButton.setSelected(true);
                break;
            case 0: // 准备
                startPlayButton.setVisibility(View.VISIBLE);
                playedTimeView.setVisibility(View.INVISIBLE);
                totalTimeView.setVisibility(View.INVISIBLE);
                playPauseButton.setSelected(false);
                break;
            case 1: // 播放
                startPlayButton.setVisibility(View.INVISIBLE);
                playedTimeView.setVisibility(View.VISIBLE);
                totalTimeView.setVisibility(View.VISIBLE);
                playPauseButton.setSelected(false);
                break;
            default:
                break;
        }
    }

	/*判断播放状态及已播放的时长*/

    /**
     * 更新播放的状态
     */
    private void updateProgress() {
        // Only state 1 updates the progress. A reported time larger than totalDuration is skipped,
        // so the label and bar never go past the end.
        if (1 == playBusiness.getPlayState()) {
            //播放的大小
            int playedSize = playBusiness.getPlayedTime();
            if (playedSize > totalDuration) {
                return;
            }
            //播放的时长
            String playTime = formatTime(playedSize);
            //显示播放的时长
            playedTimeView.setText(playTime);
            // During a drag only the label follows playback; the bar keeps the user's position.
            if (!seeking) {
                //设置进度
                progressSeekBar.setProgress(playedSize);
            }
        }
    }

    //播放结束
    private void onPlayEnd() {
        finishWithResult();
    }

    private String formatTime(long value) {
        //小时
        int hour = (int) (value / 3600);
        //分钟
        int minute = (int) ((value % 3600)) / 60;
        //秒
        int second = (int) (value % 60);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }

    //拖动进度条的方法
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for setProgress calls from updateProgress alike, so the label
        // follows both.
        String playTime = formatTime(progress);
        //拖动时设置播放时间的时长
        playedTimeView.setText(playTime);
    }

    //按下进度条时暂停播放
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses the business directly without updatePlayButtons, so playPauseButton still shows
        // the state from before the drag.
        seeking = true;
        playBusiness.pausePlay();
    }

    //移动进度条 设置当前播放的时间
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int currentTime = progressSeekBar.getProgress();
        // The drag position is sent with the total length, and the calling thread waits 400 ms
        // before seeking is cleared and polling may move the bar again.
        playBusiness.setProgress(currentTime, totalDuration);
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
        }
        seeking = false;
        //恢复播放
        if (!playPauseButton.isSelected()) {
            // Playback resumes only if the user had not paused before dragging, judged by the
            // play/pause button's selection.
            playBusiness.resumePlay();
        }
    }

    //截图动画结束后不显示
    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the flash overlay again once the 300 ms fade is over.
        flashImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    //截图动画开始显示
    @Override
    public void onAnimationStart(Animation animation) {
        // The overlay is made visible only while the flash animation runs.
        flashImageView.setVisibility(View.VISIBLE);
    }

    //截图音效的播放
    private void playShutterSound() {
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            // The one shutter player is reset before each use so that it can take a new data
            // source; the raw resource is read by descriptor, offset and length, and the
            // descriptor is closed in finally.
            shutterPlayer.reset();
            //raw文件夹下的拍照音效资源
            assetFileDescriptor = LocalPlayActivity.this.getResources().openRawResourceFd(R.raw.service_im_paizhao);
            shutterPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            shutterPlayer.prepare();
            shutterPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                assetFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // Passes the position to the calling screen under "current_position" with RESULT_OK,
        // however the activity is closed.
        data.putExtra("current_position", currentPosition);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit as the back button and is consumed, so the default
        // finish without a result does not run.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class CaptureTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Saves on a worker thread; a successful save raises currentPosition by one, so the
            // returned position moves one entry on.
            boolean ret = playBusiness.saveCapture(getApplicationContext());
            if (ret) {
                currentPosition++;
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean ret) {
            // Runs on the main thread and clears capturing whether or not the save worked, so
            // another capture can start.
            capturing = false;
            if (ret) {
                // On success the index and total both go up by one, e.g. 3 of 10 becomes 4/11.
                String captureText = String.format(Locale.getDefault(), "%d/%d", ++currentIndex, ++totalCount);
            }
        }
    }


    /**
     * 自动更新播放大小的异步任务
     */
    private class LocalPlayTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Wakes every 200 ms and publishes a progress tick until cancelled.
            while (!isCancelled()) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                if (isCancelled()) {
                    break;
                }
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // publishProgress hands each tick to the main thread, so updateProgress can touch the
            // views safely.
            updateProgress();
        }
    }
}
