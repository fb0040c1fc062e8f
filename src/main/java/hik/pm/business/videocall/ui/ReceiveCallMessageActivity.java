/*
 * Shows a full-screen incoming-call screen with the caller title, a ring timer, optional live
 * video, answer and hang-up controls, and up to two unlock buttons. The presenter built in
 * initPresenter does the call, preview, record and unlock work. It reports back through the view
 * interface methods, which update the timers, swap the waiting controls for the intercom controls,
 * or end the screen. Every end runs through exitWithMessage, which acts once per presenter, closes
 * dialogs and toasts, tells the presenter to exit, shows an optional toast and finishes 300 ms
 * later. Four flags, reset with each new presenter, steer what onPause and onResume do.
 */
package hik.pm.business.videocall.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsabex.cmp.business.videocall.R;

import hik.pm.business.videocall.presenter.IReceiveCallMessageContract;
import hik.pm.business.videocall.presenter.ReceiveCallMessagePresenter;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.tool.permission.CustomPermissions;
import hik.pm.tool.permission.OnPermission;
import hik.pm.tool.permission.Permission;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.ScreenUtil;
import hik.pm.widget.CommonDialog;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;
import hik.pm.widget.keyboardview.KeyboardDialog;
import hik.pm.widget.keyboardview.KeyboardType;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

import java.util.List;

public class ReceiveCallMessageActivity extends AppCompatActivity implements View.OnClickListener, IReceiveCallMessageContract.IReceiveCallMessageView {
   private ImageView businessBg;
   private TextView businessTitle;
   private TextView businessHint;
   private View intercomControlLayout1;
   private TextView intercomHangUpText1;
   private ImageView intercomLockImage1;
   private View intercomControlLayout2;
   private TextView intercomHangUpText2;
   private ImageView intercomLockImage2;
   private ImageView intercomExpandLockImage;
   private Dialog loadingDialog;
   private KeyboardDialog keyboardDialog;
   private View waitAnswerControlLayout;
   private View intercomSpeakingLayout;
   private TextView title;
   private TextView waitAnswerHangUpText;
   private TextView answerText;
   private ImageView waitAnswerLockImage;
   private ImageView waitAnswerExpandLockImage;
   private TextView intercomSpeakingTimeView;
   private TextView intercomSpeakingTime2View;
   /**
    * Created on the activity's thread while the activity is constructed; it runs the delayed
    * finish posted by exitWithMessage.
    */
   private Handler handler = new Handler();
   private CommonDialog commonDialog;
   private IReceiveCallMessageContract.IReceiveCallMessagePresenter presenter;
   private ToastUtil toastUtil;
   /**
    * True from initPresenter until onDestroy, and reported through isActive.
    */
   private boolean active;
   /**
    * Set once the call is answered with audio permission; from then on a normal onResume asks the
    * presenter to turn audio back on.
    */
   private boolean audioEnabled;
   /**
    * Guards exitWithMessage so the exit steps run a single time, and makes onPause skip its exit
    * logic while the finish is pending.
    */
   private boolean exiting;
   private FrameLayout playViewLayout;
   /**
    * Set just before a runtime permission prompt, so the pause and resume the prompt causes
    * neither end the screen nor re-enable audio; onResume and initPresenter clear it.
    */
   private boolean waitingPermission;
   private RelativeLayout loadingLayout;
   private ProgressBar loadingProgressBar;
   private ImageView playImage;
   private TextView videoEncryptText;
   private View liveviewToolbar;
   private ImageButton captureButton;
   private ImageButton recordButton;
   private TextView waitAnswerTimeText;
   private AugustusWindowDisplay videoView;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A transparent status bar lets the call screen draw beneath it.
      StatusBarUtil.setTransparent(this);
      // Keep the screen on, show over the lock screen and turn the screen on
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
      this.setContentView(R.layout.business_videocall_receive_call_message_activity);
      // The presenter must exist before initViews, which hands it the video view, and before
      // refreshUi, which queries it for the title, lock count and preview setting.
      this.initPresenter();
      this.initViews();
      this.refreshUi();
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      LogUtil.info("ReceiveCallMessageActivity", "onNewIntent");
      // A new call reaching the running activity replaces the presenter and resets the flags, so
      // the existing video view is handed to the new presenter and the screen is redrawn; the
      // views themselves are kept.
      this.initPresenter();
      this.presenter.setWindowDisplay(this.videoView);
      this.refreshUi();
   }

   private void initPresenter() {
      // The old presenter is destroyed first so only one presenter is live at a time.
      if (this.presenter != null) {
         this.presenter.destroy();
      }

      this.presenter = new ReceiveCallMessagePresenter(this);
      this.presenter.init(new Object[]{this.getApplication()});
      this.active = true;
      this.audioEnabled = false;
      this.waitingPermission = false;
      this.exiting = false;
   }

   private void initViews() {
      this.title = (TextView)this.findViewById(R.id.title);
      this.businessBg = (ImageView)this.findViewById(R.id.business_bg);
      this.businessTitle = (TextView)this.findViewById(R.id.business_title);
      this.businessHint = (TextView)this.findViewById(R.id.business_hint);
      this.playViewLayout = (FrameLayout)this.findViewById(R.id.play_view_layout);
      // The video area is sized to a 4:3 ratio of the screen width; a 1080-pixel-wide screen gives
      // 1080 * 3 / 4 = 810 pixels high.
      this.playViewLayout.getLayoutParams().height = ScreenUtil.getScreenWidth(this) * 3 / 4;
      this.videoView = (AugustusWindowDisplay)this.findViewById(R.id.play_video_view);
      this.presenter.setWindowDisplay(this.videoView);
      this.loadingLayout = (RelativeLayout)this.findViewById(R.id.loading_layout);
      this.loadingProgressBar = (ProgressBar)this.findViewById(R.id.loading_progressbar);
      this.playImage = (ImageView)this.findViewById(R.id.play_imageview);
      this.playImage.setOnClickListener(this);
      this.videoEncryptText = (TextView)this.findViewById(R.id.video_encrypt_textview);
      this.liveviewToolbar = this.findViewById(R.id.liveview_toolbar);
      this.captureButton = (ImageButton)this.findViewById(R.id.capture_btn);
      this.captureButton.setOnClickListener(this);
      this.recordButton = (ImageButton)this.findViewById(R.id.record_btn);
      this.recordButton.setOnClickListener(this);
      this.waitAnswerTimeText = (TextView)this.findViewById(R.id.intercom_wait_answer_time_textview);
      this.intercomSpeakingLayout = this.findViewById(R.id.intercom_speaking_layout);
      this.intercomSpeakingTimeView = (TextView)this.findViewById(R.id.intercom_speaking_time_textview);
      this.intercomSpeakingTime2View = (TextView)this.findViewById(R.id.intercom_speaking_time_textview2);
      this.waitAnswerControlLayout = this.findViewById(R.id.wait_answer_control_layout);
      this.waitAnswerHangUpText = (TextView)this.findViewById(R.id.wait_answer_hang_up_txt);
      this.waitAnswerHangUpText.setOnClickListener(this);
      this.answerText = (TextView)this.findViewById(R.id.answer_txt);
      this.answerText.setOnClickListener(this);
      this.waitAnswerLockImage = (ImageView)this.findViewById(R.id.wait_answer_lock_imageview);
      this.waitAnswerLockImage.setOnClickListener(this);
      this.waitAnswerExpandLockImage = (ImageView)this.findViewById(R.id.wait_answer_expand_lock_imageview);
      this.waitAnswerExpandLockImage.setOnClickListener(this);
      this.intercomControlLayout1 = this.findViewById(R.id.intercom_control_layout_1);
      this.intercomHangUpText1 = (TextView)this.findViewById(R.id.intercom_hang_up_txt_1);
      this.intercomHangUpText1.setOnClickListener(this);
      this.intercomLockImage1 = (ImageView)this.findViewById(R.id.intercom_lock_imageview_1);
      this.intercomLockImage1.setOnClickListener(this);
      this.intercomControlLayout2 = this.findViewById(R.id.intercom_control_layout_2);
      this.intercomHangUpText2 = (TextView)this.findViewById(R.id.intercom_hang_up_txt_2);
      this.intercomHangUpText2.setOnClickListener(this);
      this.intercomLockImage2 = (ImageView)this.findViewById(R.id.intercom_lock_imageview_2);
      this.intercomLockImage2.setOnClickListener(this);
      this.intercomExpandLockImage = (ImageView)this.findViewById(R.id.intercom_expand_lock_imageview);
      this.intercomExpandLockImage.setOnClickListener(this);
      // Numeric keypad with a decimal point. Finished input is the password to unlock with.
      this.keyboardDialog = (new KeyboardDialog(this)).setKeyboardType(KeyboardType.INPUTTYPE_NUM_POINT);
      this.keyboardDialog.setInputFinishListener(new KeyboardDialog.IInputFinishListener() {
         @Override
         public void onInputFinish(String password) {
            ReceiveCallMessageActivity.this.presenter.unlockWithPassword(password);
         }
      });
   }

   private void refreshUi() {
      String deviceName = this.presenter.getCallTitle();
      this.getIntent().getIntExtra("call_type", 1);
      this.title.setVisibility(View.VISIBLE);
      this.businessBg.setVisibility(View.GONE);
      this.businessTitle.setVisibility(View.GONE);
      this.businessHint.setVisibility(View.GONE);
      this.title.setText(deviceName);
      this.playImage.setVisibility(View.GONE);
      this.videoEncryptText.setVisibility(View.GONE);
      // The ring timer restarts at 00:00 each refresh, so a call delivered through onNewIntent
      // does not continue the old count.
      this.waitAnswerTimeText.setText("00:00");
      this.waitAnswerTimeText.setVisibility(View.VISIBLE);
      // For an unknown device, the speaking timers are blank. Otherwise they start at "00:00" of "/01:30", a
      // 90-second limit.
      if (this.presenter.isUnknownDevice()) {
         this.intercomSpeakingTimeView.setText("");
         this.intercomSpeakingTime2View.setText("");
      } else {
         this.intercomSpeakingTimeView.setText("00:00");
         this.intercomSpeakingTime2View.setText("/01:30");
      }

      // The speaking timers stay hidden until showIntercom reveals them after the call is
      // answered.
      this.intercomSpeakingLayout.setVisibility(View.GONE);
      this.presenter.startWaitAnswerTimer();
      // isLivePlayEnabled is read only after the wait timer started.
      if (!this.presenter.isLivePlayEnabled()) {
         this.playViewLayout.setVisibility(View.GONE);
         this.liveviewToolbar.setVisibility(View.GONE);
      } else {
         this.playViewLayout.setVisibility(View.VISIBLE);
         // Capture and record stay disabled until showSpeakerState(true) reports an open stream.
         this.captureButton.setEnabled(false);
         this.recordButton.setEnabled(false);
         this.liveviewToolbar.setVisibility(View.VISIBLE);
         this.loadingLayout.setVisibility(View.VISIBLE);
         this.loadingProgressBar.setVisibility(View.VISIBLE);
         this.presenter.startPreview();
      }

      // Both intercom layouts are made invisible but keep their space; showIntercom later picks
      // one of them.
      this.intercomControlLayout1.setVisibility(View.INVISIBLE);
      this.intercomControlLayout2.setVisibility(View.INVISIBLE);
      // Lock count 0 shows no lock buttons, 1 shows a single one, and any other value shows two.
      // showIntercom applies the same mapping to the intercom controls.
      int lockMode = this.presenter.getLockNum();
      if (lockMode == 0) {
         this.waitAnswerLockImage.setVisibility(View.INVISIBLE);
         this.waitAnswerExpandLockImage.setVisibility(View.INVISIBLE);
      } else if (lockMode == 1) {
         this.waitAnswerLockImage.setImageResource(R.drawable.business_videocall_unlock_btn_selector);
         this.waitAnswerLockImage.setVisibility(View.VISIBLE);
         this.waitAnswerExpandLockImage.setVisibility(View.GONE);
      } else {
         this.waitAnswerLockImage.setImageResource(R.drawable.business_videocall_unlock1_btn_selector);
         this.waitAnswerLockImage.setVisibility(View.VISIBLE);
         this.waitAnswerExpandLockImage.setImageResource(R.drawable.business_videocall_unlock2_btn_selector);
         this.waitAnswerExpandLockImage.setVisibility(View.VISIBLE);
      }

      this.waitAnswerControlLayout.setVisibility(View.VISIBLE);
      // A missing caller does not stop the call; it only shows a toast in the error style.
      if (this.presenter.isCallerInfoMissing()) {
         this.showToast(this.getString(R.string.business_video_call_kGetCallerInfoFailed));
      }

   }

   /**
    * Hang-up buttons exit without a toast. Lock buttons unlock lock 0, and expand-lock buttons
    * lock 1. Actions that need a permission either run now or run in the grant callback. Nothing
    * happens on denial.
    */
   @Override
   public void onClick(View view) {
      if (view == this.playImage) {
         // The play image and encryption notice are hidden and the spinner shown before the
         // presenter reloads the live view.
         this.videoEncryptText.setVisibility(View.GONE);
         this.playImage.setVisibility(View.GONE);
         this.loadingLayout.setVisibility(View.VISIBLE);
         this.loadingProgressBar.setVisibility(View.VISIBLE);
         this.presenter.refreshLivePlay();
      } else {
         if (view == this.captureButton) {
            if (CustomPermissions.isGranted(this.getContext(), Permission.Group.STORAGE)) {
               LogUtil.info("已经授权");
               this.presenter.capture();
            } else {
               // Set before the request so the pause caused by the system prompt is not treated as
               // leaving the screen; denial leaves capture undone.
               this.waitingPermission = true;
               CustomPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                  @Override
                  public void onGranted(List<String> permissions, boolean isAll) {
                     LogUtil.info("已经授权");
                     ReceiveCallMessageActivity.this.presenter.capture();
                  }

                  @Override
                  public void onDenied(List<String> permissions, boolean quick) {
                  }
               });
            }
         } else if (view == this.recordButton) {
            if (CustomPermissions.isGranted(this.getContext(), Permission.Group.STORAGE)) {
               LogUtil.info("已经授权");
               this.presenter.toggleRecord();
            } else {
               // Same permission flow as capture, but a grant toggles recording instead.
               this.waitingPermission = true;
               CustomPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                  @Override
                  public void onGranted(List<String> permissions, boolean isAll) {
                     LogUtil.info("已经授权");
                     ReceiveCallMessageActivity.this.presenter.toggleRecord();
                  }

                  @Override
                  public void onDenied(List<String> permissions, boolean quick) {
                  }
               });
            }
         } else if (view != this.waitAnswerHangUpText && view != this.intercomHangUpText1 && view != this.intercomHangUpText2) {
            if (view == this.answerText) {
               if (CustomPermissions.isGranted(this.getContext(), "android.permission.RECORD_AUDIO")) {
                  LogUtil.info("已经授权");
                  // Marked before answering so that later resumes re-enable audio; the ring timer
                  // is hidden but keeps its space.
                  this.audioEnabled = true;
                  this.waitAnswerTimeText.setVisibility(View.INVISIBLE);
                  this.presenter.answerCall();
               } else {
                  this.waitingPermission = true;
                  CustomPermissions.with(this).permission("android.permission.RECORD_AUDIO").request(new OnPermission() {
                     @Override
                     public void onGranted(List<String> permissions, boolean isAll) {
                        LogUtil.info("已经授权");
                        ReceiveCallMessageActivity.this.audioEnabled = true;
                        ReceiveCallMessageActivity.this.waitAnswerTimeText.setVisibility(View.INVISIBLE);
                        ReceiveCallMessageActivity.this.presenter.answerCall();
                     }

                     @Override
                     public void onDenied(List<String> permissions, boolean quick) {
                     }
                  });
               }
            } else if (view != this.waitAnswerLockImage && view != this.intercomLockImage1 && view != this.intercomLockImage2) {
               if (view == this.waitAnswerExpandLockImage || view == this.intercomExpandLockImage) {
                  this.presenter.unlock(1);
               }
            } else {
               this.presenter.unlock(0);
            }
         } else {
            // All three hang-up buttons end here; a null toast type means no toast is shown.
            this.exitWithMessage((CommonToastType)null, "");
         }
      }

   }

   @Override
   public void showCallStatus(int totalSeconds) {
      // Formats seconds as mm:ss for the ring timer; 95 gives 01:35, and minutes are not capped,
      // so 6000 seconds shows 100:00.
      int minute = totalSeconds / 60;
      int second = totalSeconds % 60;
      String timeText = String.format("%02d:%02d", minute, second);
      this.waitAnswerTimeText.setText(timeText);
   }

   @Override
   public void showSpeakerState(boolean isOpen) {
      // Either outcome hides the spinner, but only an open stream enables capture and record, so
      // on failure they stay disabled.
      this.loadingProgressBar.setVisibility(View.INVISIBLE);
      this.loadingLayout.setVisibility(View.GONE);
      if (isOpen) {
         this.captureButton.setEnabled(true);
         this.recordButton.setEnabled(true);
      }

   }

   @Override
   public void hideIntercom() {
      // Puts the video area back into the loading state, with the notice hidden and the spinner
      // shown.
      this.videoEncryptText.setVisibility(View.GONE);
      this.loadingLayout.setVisibility(View.VISIBLE);
      this.loadingProgressBar.setVisibility(View.VISIBLE);
   }

   @Override
   public void showRecordState(boolean start) {
      // The selected state of the record button mirrors whether recording is running.
      this.recordButton.setSelected(start);
   }

   @Override
   public void showDeviceName(String name) {
      // Ends the screen, showing the given text in an error-style toast.
      this.exitWithMessage(CommonToastType.ERROR, name);
   }

   @Override
   public void showIntercom() {
      // Answering swaps the ring timer and waiting controls for the speaking timer and one
      // intercom layout.
      this.waitAnswerTimeText.setVisibility(View.GONE);
      this.intercomSpeakingLayout.setVisibility(View.VISIBLE);
      this.waitAnswerControlLayout.setVisibility(View.INVISIBLE);
      // Uses the same lock-count mapping as refreshUi: count 1 uses the single-button layout, and
      // all other counts use the second layout.
      int lockMode = this.presenter.getLockNum();
      if (lockMode == 1) {
         this.intercomControlLayout2.setVisibility(View.INVISIBLE);
         this.intercomControlLayout1.setVisibility(View.VISIBLE);
      } else {
         // Count 0 still shows the second layout with its lock buttons hidden; a count of 2 or
         // more gives both buttons their numbered unlock icons.
         if (lockMode == 0) {
            this.intercomLockImage2.setVisibility(View.INVISIBLE);
            this.intercomExpandLockImage.setVisibility(View.INVISIBLE);
         } else {
            this.intercomLockImage2.setImageResource(R.drawable.business_videocall_unlock1_btn_selector);
            this.intercomExpandLockImage.setImageResource(R.drawable.business_videocall_unlock2_btn_selector);
            this.intercomLockImage2.setVisibility(View.VISIBLE);
            this.intercomExpandLockImage.setVisibility(View.VISIBLE);
         }

         this.intercomControlLayout1.setVisibility(View.INVISIBLE);
         this.intercomControlLayout2.setVisibility(View.VISIBLE);
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // The resume that follows a permission prompt only clears the flag; other resumes turn audio
      // back on once the call has been answered.
      if (this.waitingPermission) {
         this.waitingPermission = false;
      } else {
         if (this.audioEnabled) {
            this.presenter.setAudioEnabled(true);
         }

      }
   }

   /**
    * Checked in order: a screen the proximity sensor turned off, a pending permission prompt, an exit already underway. Only if
    * none applies does a pause end the screen.
    */
   @Override
   protected void onPause() {
      super.onPause();
      if (this.presenter.isScreenOff()) {
         // The presenter's screen-off state is reset and the screen stays open.
         this.presenter.resetScreenOff();
      } else if (this.waitingPermission) {
         ;
      } else if (this.exiting) {
         ;
      } else {
         // On Samsung devices the pause may come from an incoming phone call
         if (Build.BRAND.equals("samsung")) {
            // A state other than CALL_STATE_IDLE means a phone call is ringing or active.
            TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
            int state = tm.getCallState();
            // During a phone call the screen-locked flag is cleared and the screen ends. With no
            // phone call, a set screen-locked flag is cleared and the screen stays open; otherwise
            // the screen ends.
            if (state != TelephonyManager.CALL_STATE_IDLE) {
               this.presenter.clearScreenLocked();
               this.exitWithMessage((CommonToastType)null, "");
            } else if (this.presenter.isScreenLocked()) {
               this.presenter.clearScreenLocked();
            } else {
               this.exitWithMessage((CommonToastType)null, "");
            }
         } else {
            // On other brands, any pause not excused above ends the screen.
            this.exitWithMessage((CommonToastType)null, "");
         }
      }

   }

   @Override
   public void onBackPressed() {
      // Back never finishes directly; confirming in this dialog exits without a toast, and
      // otherwise the call continues.
      this.commonDialog = new CommonDialog(this).setDetailText(R.string.business_video_call_kConfirmExit);
      this.commonDialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
         @Override
         public void onConfirm() {
            ReceiveCallMessageActivity.this.commonDialog.dismiss();
            ReceiveCallMessageActivity.this.commonDialog = null;
            ReceiveCallMessageActivity.this.exitWithMessage((CommonToastType)null, "");
         }
      });
      this.commonDialog.show();
   }

   @Override
   public void showCountdown(int totalSeconds) {
      // Same mm:ss formatting as showCallStatus, written to the speaking timer; 90 gives 01:30,
      // shown next to the fixed "/01:30".
      int minute = totalSeconds / 60;
      int second = totalSeconds % 60;
      String timeText = String.format("%02d:%02d", minute, second);
      this.intercomSpeakingTimeView.setText(timeText);
   }

   @Override
   public boolean isActive() {
      return this.active;
   }

   @Override
   public void showLoading(String str) {
      // Not cancelable, so only hideLoading can close it. A second showLoading dismisses the
      // first dialog before replacing it.
      this.hideLoading();
      // A later hideLoading or releaseToastsAndDialogs closes this dialog through the field.
      this.loadingDialog = (new MaterialLoadingSweetToast(this)).setTitle(str);
      this.loadingDialog.setCancelable(false);
      this.loadingDialog.show();
   }

   @Override
   public void hideLoading() {
      if (this.loadingDialog != null) {
         this.loadingDialog.dismiss();
         this.loadingDialog = null;
      }

   }

   @Override
   public void hideCallScreen() {
      // Opens the numeric keypad; whatever is entered goes to unlockWithPassword through the
      // listener set in initViews.
      this.keyboardDialog.show();
   }

   @Override
   public void showWaitingAnswer() {
      // Reports a wrong door password; confirming reopens the keypad through hideCallScreen for
      // another try.
      this.commonDialog = new CommonDialog(this).setConfirmText(R.string.business_video_call_kTryAgain)
            .setDetailText(R.string.business_video_call_kOpenDoorIncorrectPassword);
      this.commonDialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
         @Override
         public void onConfirm() {
            ReceiveCallMessageActivity.this.commonDialog.dismiss();
            ReceiveCallMessageActivity.this.commonDialog = null;
            ReceiveCallMessageActivity.this.hideCallScreen();
         }
      });
      this.commonDialog.show();
   }

   @Override
   public void showToast(String content) {
      this.showToast(CommonToastType.ERROR, content);
   }

   @Override
   public void showErrorMessage(String content) {
      // Shows the text using the SUCCESS toast style.
      this.showToast(CommonToastType.SUCCESS, content);
   }

   private void showToast(CommonToastType type, String content) {
      // Any toast still showing is cancelled first, so only the newest message is visible.
      if (this.toastUtil != null) {
         this.toastUtil.cancel();
         this.toastUtil = null;
      }

      this.toastUtil = new ToastUtil(this, type);
      this.toastUtil.show(content);
   }

   @Override
   public void showAnswerTimeOut() {
      // Like the three methods that follow, this ends the screen through exitWithMessage with a
      // toast type and a string resource.
      this.exitWithMessage(CommonToastType.TIP, this.getString(R.string.business_video_call_kAnswerTimeOut));
   }

   @Override
   public void showAnswerFailed() {
      this.exitWithMessage(CommonToastType.WARN, this.getString(R.string.business_video_call_kErrorCommunication));
   }

   @Override
   public void showIdle() {
      this.exitWithMessage(CommonToastType.TIP, this.getString(R.string.business_video_call_kIntercomEnd));
   }

   @Override
   public void dismissLivePlay() {
      this.exitWithMessage(CommonToastType.TIP, this.getString(R.string.business_video_call_kAlreadyHungUp));
   }

   @Override
   public void showLivePlay() {
   }

   private void dismissKeyboardAndVerify() {
      // Closes and drops the keypad, then has the shared verify-code object release its views and
      // context.
      if (this.keyboardDialog != null) {
         this.keyboardDialog.dismiss();
         this.keyboardDialog = null;
      }

      InputVerifyCodeDialog.getInstance().release();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      LogUtil.info("ReceiveCallMessageActivity", "onDestroy");
      // active turns false before cleanup, so isActive reports the screen as gone while dialogs
      // close and the presenter is destroyed.
      this.active = false;
      this.releaseToastsAndDialogs();
      this.presenter.destroy();
   }

   private void exitWithMessage(CommonToastType toastType, String message) {
      // Only the first call runs: later calls from timeouts, hang-ups or pauses find exiting
      // already set and return.
      if (!this.exiting) {
         GaiaLog.debug("jdoe", "handle exit");
         this.exiting = true;
         // The cleanup runs before the new toast is shown, because it cancels the current toast
         // and would otherwise hide this one.
         this.releaseToastsAndDialogs();
         this.presenter.handleExit();
         if (toastType != null) {
            this.showToast(toastType, message);
         }

         // The finish runs 300 ms later through the handler, not immediately.
         this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               ReceiveCallMessageActivity.this.finish();
            }
         }, 300L);
      }
   }

   /**
    * Shared by exitWithMessage and onDestroy; each step checks for null first, so a second call
    * finds nothing left to close.
    */
   private void releaseToastsAndDialogs() {
      if (this.toastUtil != null) {
         this.toastUtil.cancel();
         this.toastUtil = null;
      }

      if (this.commonDialog != null) {
         this.commonDialog.dismiss();
         this.commonDialog = null;
      }

      this.hideLoading();
      this.dismissKeyboardAndVerify();
   }

   /**
    * The presenter field is set only in initPresenter, so this does nothing.
    */
   @Override
   public void setPresenter(IReceiveCallMessageContract.IReceiveCallMessagePresenter presenter) {
   }

   @Override
   public Context getContext() {
      // The activity itself serves as the context for the permission checks.
      return this;
   }
}
