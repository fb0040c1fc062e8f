/*
 * Shows a help screen with two setting items. Help opens a fixed web address through an
 * ACTION_VIEW intent, and feedback opens the AliFeedbackApi page. The feedback path first shows a
 * loading toast and waits 200 ms through the item's postDelayed, then opens the feedback page. Its
 * callback dismisses the toast when the page's activity is created, or when the user goes back or
 * closes it. On creation, the callback also sets that activity's status bar to white in light
 * mode.
 */
package com.hikvision.cloudlink.my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hikvision.cloudlink.R;

import hik.pm.third.feedback.AliFeedbackApi;
import hik.pm.third.feedback.FeedbackCallback;
import hik.pm.tool.utils.DensityUtil;
import hik.pm.tool.utils.StatusBarUtil;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

public class SettingHelpActivity extends AppCompatActivity implements View.OnClickListener {

    private View backIcon;
    private LSettingItem helpItem;
    private LSettingItem feedbackItem;
    /**
     * Created lazily by showLoading and reset to null by dismissLoading, so each show that follows
     * a dismiss builds a new toast.
     */
    private MaterialLoadingSweetToast loadingToast;

    /**
     * Set in onCreate through markAlive and cleared in onDestroy.
     */
    private boolean alive;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses StatusBarUtil from the statusbar package. The feedback callback below uses the
        // imported class of the same name from the utils package.
        hik.pm.tool.statusbar.StatusBarUtil.setupStatusBar(this);
        setContentView(R.layout.sentinels_activity_help);
        initViews();
        setListeners();
        markAlive();
    }

    private void initViews() {
        backIcon = findViewById(R.id.back_icon);
        helpItem = (LSettingItem) findViewById(R.id.help_item);
        helpItem.setLeftText(getString(R.string.sentinels_kHelp));
        feedbackItem = (LSettingItem) findViewById(R.id.feedbackItem);
        feedbackItem.setLeftText(getString(R.string.sentinels_kFeedback));
    }

    private void setListeners() {
        backIcon.setOnClickListener(this);
        helpItem.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean checked) {
                // startActivity throws ActivityNotFoundException if no installed app can handle
                // this view intent.
                Uri url = Uri.parse("http://info.example/analysisQR/showQR/a49e648d");
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                startActivity(intent);
            }
        });
        feedbackItem.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean checked) {
                showLoading();
                // Posting with a 200 ms delay hands control back to the main looper first, so the
                // loading toast can be drawn before openFeedback runs on the main thread.
                feedbackItem.postDelayed(() -> openFeedback(), 200L);
            }

            private void openFeedback() {
                // Passes the back icon resource and 45 dp converted to pixels for the current
                // screen density.
                AliFeedbackApi.openFeedback(R.mipmap.sentinels_back_icon, DensityUtil.dpToPx(SettingHelpActivity.this, 45f), new FeedbackCallback() {
                    @Override
                    public void onActivityCreated(Activity activity) {
                        // Styles the status bar of the activity passed to the callback, then
                        // dismisses the loading toast.
                        StatusBarUtil.setStatusBarColor2(activity, android.R.color.white);
                        StatusBarUtil.setLightStatusBar(activity);
                        dismissLoading();
                    }

                    @Override
                    public void onBack() {
                        // Back and close also dismiss the toast, so it is gone when the user
                        // returns to this screen.
                        dismissLoading();
                    }

                    @Override
                    public void onClose() {
                        dismissLoading();
                    }
                });
            }
        });
    }

    private void onFeedbackFailed() {
        // runOnUiThread lets this be called from a background thread. If it is called on the UI
        // thread, the toast is shown at once.
        runOnUiThread(() -> showFeedbackError());
    }

    private void showFeedbackError() {
        new ErrorSweetToast(this)
                .setCancelableByBack(true)
                .setTitle(getString(R.string.sentinels_kFeedbackError))
                .show();
    }

    private void markAlive() {
        alive = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            default:
        }
    }

    private void showLoading() {
        // Reuses the toast while one is still held, so repeated taps show the same instance.
        if (loadingToast == null) {
            loadingToast = (MaterialLoadingSweetToast) new MaterialLoadingSweetToast(this)
                    .setTitleRes(R.string.sentinels_kLoading);
        }
        loadingToast.show();
    }

    private void dismissLoading() {
        // The null check makes repeated dismiss calls harmless, for example when both onBack and
        // onClose run.
        if (loadingToast != null) {
            loadingToast.dismiss();
            loadingToast = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
    }

}
