/*
 * Shows one wireless siren of the alarm host and lets the user toggle it, set its volume, rename
 * it and delete it. onCreate reads the "ID" extra; init then runs onDataReset, which builds the
 * presenter and loads the siren, then initViews and then bindListeners. This order matters because
 * the views read siren and the listeners use the views and presenter. Switch, volume and delete
 * actions call presenter save methods with presenter.getName() and the siren. The presenter
 * answers through showProgress, showMessage, showToast and finishPage. Renaming runs
 * ModifyWirelessSirenNameActivity for a result.
 */
package hik.pm.business.alarmhost.view.expanddevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.expanddevice.IWirelessSirenContract;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessSirenPresenter;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public class WirelessSirenModuleDetailActivity extends BaseActivity implements IWirelessSirenContract.iWirelessSirenView {
    private TitleBar titleBar;
    private TextView serialText;
    private TextView signalText;
    private TextView stateText;
    private TextView nameText;
    private IOSSwitch enableSwitch;
    private LinearLayout nameLayout;
    private SeekBar volumeSeekBar;
    private TextView volumeText;
    private ImageView voiceImage;

    /**
     * The siren's seq, passed to the rename screen as "sirendeviceSerial".
     */
    private String sirenSerial;
    private int sirenIndex;
    /**
     * Runs the delayed finishPage and showToast tasks; onDestroy clears it so none run after the
     * activity is gone.
     */
    private Handler handler = new Handler();
    /**
     * Set true by onDataReset and onResume and false only by onDestroy, so it stays true while
     * paused; isActive returns it.
     */
    private boolean resumed;
    private Siren siren;
    private IWirelessSirenContract.IWirelessSirenPresenter presenter;

    public void bindPresenter(IWirelessSirenContract.IWirelessSirenPresenter presenter) {

    }

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.expanddevice.IWirelessSirenContract.IWirelessSirenPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_sirendetail);
        Intent volume = getIntent();
        // If there is no intent or no "ID" extra, sirenIndex keeps its default of 0.
        if (volume != null) {
            sirenIndex = volume.getIntExtra("ID", 0);
        }
        init();
    }

    private void init() {
        onDataReset();
        initViews();
        bindListeners();
    }

    /**
     * 数据初始化或重置
     */
    @Override
    public void onDataReset() {
        resumed = true;
        // Each call builds a new presenter, so a reset replaces the previous one. getSiren must
        // return a non-null siren, or getSeq throws.
        presenter = new WirelessSirenPresenter(this);
        siren = presenter.getSiren(sirenIndex);
        sirenSerial = siren.getSeq();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kSiren);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WirelessSirenModuleDetailActivity.this.finish();
            }
        });

        StatusBarUtil.setLightStatusBar(this);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);

        titleBar.setRightIcon(R.mipmap.business_ah_headbar_delete_btn_pressed);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the confirm dialog; the delete request is sent only from its Delete
                // button.
                deleteSiren();
            }
        });

        serialText = findViewById(R.id.serial_tv);
        serialText.setText(siren.getSeq());

        nameText = findViewById(R.id.name_tv);
        nameText.setText(siren.getName());

        nameLayout = findViewById(R.id.sirenname_ll);
        signalText = findViewById(R.id.signal_tv);
        stateText = findViewById(R.id.state_tv);

        // Same buckets as the signal text elsewhere: 1 to 30 weak, 31 to 80 middle, 81 to 100
        // strong, anything else null. For example 30 is weak and 31 is middle.
        int mulLevel = siren.getSignal();
        if (mulLevel > 0 && mulLevel <= 30) {
            signalText.setText(R.string.business_ah_kSignalWeak);
        } else if (mulLevel > 30 && mulLevel <= 80) {
            signalText.setText(R.string.business_ah_kSignalMiddle);
        } else if (mulLevel > 80 && mulLevel <= 100) {
            signalText.setText(R.string.business_ah_kSignalStrong);
        } else {
            signalText.setText(R.string.business_ah_kNull);
        }
        // Online means any signal above zero.
        if (mulLevel > 0) {
            stateText.setText(R.string.business_ah_kOnline);
        } else {
            stateText.setText(R.string.business_ah_kOffline);
        }
        enableSwitch = findViewById(R.id.switcher);
        if (siren.isEnable()) {
            enableSwitch.setOn(true);
        } else {
            enableSwitch.setOn(false);
        }
        // The listener is attached only after setOn, so the loaded state is not reported as a user
        // change.
        enableSwitch.setOnSwitchStateChangeListener(switchListener);
        volumeSeekBar = findViewById(R.id.volume_seekbar);
        volumeSeekBar.setProgress(siren.getVolume());
        volumeText = findViewById(R.id.siren_volume_tv);
        volumeText.setText(siren.getVolume() + "");
        voiceImage = findViewById(R.id.voice_iv);
        // Volume above 0 shows the open icon and exactly 0 the closed one; a negative volume
        // leaves the layout's default image.
        if (siren.getVolume() > 0) {
            voiceImage.setImageResource(R.mipmap.business_ah_list_voice_open_bg);
        } else if (siren.getVolume() == 0) {
            voiceImage.setImageResource(R.mipmap.business_ah_list_voice_close_bg);
        }
    }

    /**
     * 界面控件回调处理。
     * 如：音量调节{@link WirelessSirenModuleDetailActivity#volumeSeekBar}接口回调
     * 名称修改菜单{@link WirelessSirenModuleDetailActivity#nameLayout}接口回调
     */
    private void bindListeners() {
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume is saved once, when the user lifts the finger, not on each progress step.
                presenter.saveSirenSeq(presenter.getName(), siren, seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // This only updates the label. It also runs when updateVolumeViews sets the
                // progress in code.
                volumeText.setText(String.valueOf(seekBar.getProgress()));
            }
        });
        nameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Sends the current seq and name to the rename screen; request code 0 is what
                // onActivityResult checks for.
                Intent intent = new Intent(WirelessSirenModuleDetailActivity.this, ModifyWirelessSirenNameActivity.class);
                intent.putExtra("sirendeviceSerial", sirenSerial);
                intent.putExtra("sirenddevicename", siren.getName());
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent for request 0 sets RESULT_OK, even when the name is empty and the
        // label is left unchanged.
        if (requestCode == 0) {
            if (data != null) {
                String name = data.getStringExtra("name");
                if (!TextUtils.isEmpty(name)) {
                    nameText.setText(name);
                }
                setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed tasks so they cannot call finish or show toasts on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        resumed = false;
    }

    /**
     * 删除无线音柱接口调用接口
     */
    private void deleteSiren() {
        new WarningSweetDialog(this)
                .setTitleTextRes(R.string.business_ah_kConfirmDelete)
                .setLeftButtonRes(R.string.business_ah_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                    }
                })
                .setRightButtonRes(R.string.business_ah_kDelete, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        // Confirming delete sends the host name from the presenter and this siren
                        // to saveSiren.
                        presenter.saveSiren(presenter.getName(), siren);
                        sweetDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 音柱使能接口回调
     */
    private IOSSwitch.OnSwitchStateChangeListener switchListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isChecked) {
            // Every switch flip sends the new state at once; toggleEnable detaches this listener
            // so its own flips are not sent.
            presenter.saveSirenState(presenter.getName(), siren, isChecked);
        }
    };

    @Override
    public String getString9(int retId) {
        return getString(retId);
    }

    @Override
    public void showProgress(String message) {
        showLoading3(message);
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void showMessage(final int progress) {
        updateVolumeViews(progress);
    }

    @Override
    public void finishPage() {
        // The success toast is dismissed after 1000 ms if still showing, then RESULT_OK is set and
        // the page closes.
        final SweetToast successToast = new SuccessSweetToast(this).setTitleRes(R.string.business_ah_kDeleteSucceed).enableDefaultTimeout();
        successToast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successToast != null && successToast.isShowing()) {
                    successToast.dismiss();
                }
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, 1000);
    }

    @Override
    public void showToast(final String message) {
        Handler handler = this.handler;
        // After a one second delay, hides the progress dialog, shows the error and flips the
        // switch back with toggleEnable. Because it is posted on the shared handler, onDestroy
        // cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                showErrorToast(message);
                toggleEnable();
            }
        }, 1000);
    }

    @Override
    public void showSuccess(final String message) {
        new SuccessSweetToast(this).setCancelableOnTouchOutside(true).setTitle(message).enableDefaultTimeout().show();
    }

    @Override
    public void showErrorToast(String message) {
        new ErrorSweetToast(this).setCancelableOnTouchOutside(true).setTitle(message).enableDefaultTimeout().show();
    }

    private void updateVolumeViews(final int retId) {
        volumeText.setText(String.valueOf(retId));
        // Setting progress here fires onProgressChanged, which writes the same value to the label
        // again.
        volumeSeekBar.setProgress(retId);
        if (retId > 0) {
            voiceImage.setImageResource(R.mipmap.business_ah_list_voice_open_bg);
        } else if (retId == 0) {
            voiceImage.setImageResource(R.mipmap.business_ah_list_voice_close_bg);
        }
    }

    private void toggleEnable() {
        // The listener is removed so the programmatic flip below does not send another
        // saveSirenState. The siren entity is updated to match. For example, if the user turns the
        // switch off and the save fails, this sees it off and turns both the switch and siren back
        // on.
        enableSwitch.setOnSwitchStateChangeListener(null);  //取消监听
        if (enableSwitch.isOn()) {
            enableSwitch.setOn(false);
            siren.setEnable(false);
        } else {
            enableSwitch.setOn(true);
            siren.setEnable(true);
        }
        enableSwitch.setOnSwitchStateChangeListener(switchListener);
    }

    @Override
    public boolean isActive() {
        // Reports the resumed flag, which is true from creation until onDestroy.
        return resumed;
    }

    @Override
    public void setSwitchState(boolean state) {

    }
}
