/*
 * Shows one wireless repeater of the current alarm host and lets the user delete it. onCreate
 * takes the host from AlarmHostModelStore, picks the repeater by the "ID" intent extra, fills the
 * views and then creates the presenter. Both views and delete depend on repeater and deviceSerial
 * being set first. Deleting goes through a confirm dialog to presenter.saveRepeaterName. The
 * contract methods below map progress, message and finish requests onto the base activity's
 * loading dialog and toasts. finishPage closes the screen with RESULT_OK one second after a
 * success toast.
 */
package hik.pm.business.alarmhost.view.expanddevice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.expanddevice.IWirelessRepeaterDetailContract;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessRepeaterPresenter;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.Repeater;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public class WirelessRepeaterDetailActivity extends BaseActivity implements IWirelessRepeaterDetailContract.IWirelessRepeaterDetailView {

    private TitleBar titleBar;
    private TextView serialText;
    private ImageView signalImage;
    private TextView signalText;
    private TextView stateText;
    private LinearLayout tamperStatusLayout;
    private TextView tamperEvidentText;
    private Repeater repeater;
    private AlarmHostDevice device;
    private String deviceSerial;
    /**
     * Used only by finishPage to delay closing the page by one second.
     */
    private Handler handler = new Handler();
    private int repeaterIndex;
    private IWirelessRepeaterDetailContract.IWirelessRepeaterDetailPresenter presenter;

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.expanddevice.IWirelessRepeaterDetailContract.IWirelessRepeaterDetailPresenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(IWirelessRepeaterDetailContract.IWirelessRepeaterDetailPresenter presenter2) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_repeaterdetail);
        device = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        deviceSerial = device.getDeviceSerial();
        // A missing "ID" extra falls back to index 0.
        repeaterIndex = getIntent().getIntExtra("ID", 0);
        this.repeater = device.getRepeater(repeaterIndex);
        // initViews reads repeater and device, so both must be loaded before it runs; the
        // presenter is created after the views exist.
        initViews();
        initPresenter();
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        // The parentheses make this a numeric sum before concatenation, so the title is one-based:
        // id 0 gives the repeater string followed by "1", not "01".
        titleBar.setTitle(getString(R.string.business_ah_kRepeater) + (repeater.getId() + 1));
        StatusBarUtil.setLightStatusBar(this);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WirelessRepeaterDetailActivity.this.finish();
            }
        });
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setRightIcon(R.mipmap.business_ah_headbar_delete_btn_pressed);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WirelessRepeaterDetailActivity.this.showDeleteDialog();
            }
        });
        serialText = findViewById(R.id.serial_tv);
        serialText.setText(repeater.getSeq());
        signalImage = findViewById(R.id.signal_iv);
        signalText = findViewById(R.id.signal_tv);
        stateText = findViewById(R.id.state_tv);
        tamperStatusLayout = findViewById(R.id.tamper_status_ll);
        tamperEvidentText = findViewById(R.id.tamper_evident_tv);
        // Signal buckets: 1 to 30 is weak, 31 to 80 middle, 81 to 100 strong; 0, negatives and
        // values above 100 show the null text. For example 45 gives middle and 120 gives null.
        int mulLevel = repeater.getSignal();
        if (mulLevel > 0 && mulLevel <= 30) {
            signalText.setText(R.string.business_ah_kSignalWeak);
        } else if (mulLevel > 30 && mulLevel <= 80) {
            signalText.setText(R.string.business_ah_kSignalMiddle);
        } else if (mulLevel > 80 && mulLevel <= 100) {
            signalText.setText(R.string.business_ah_kSignalStrong);
        } else {
            signalText.setText(R.string.business_ah_kNull);
        }

        // device type 0 also shows the tamper status
        if (device.getDeviceType() == 0) {
            // The tamper row is only made visible here; for other device types it keeps whatever
            // visibility the layout declares.
            tamperStatusLayout.setVisibility(View.VISIBLE);
            String repeaterStatus = repeater.getStatus();
            mulLevel = repeater.getSignal();
            boolean tamper = repeater.isTamperEvident();
            // Online means any signal above zero, the same lower bound as the weak bucket, so
            // signal 0 shows offline.
            if (mulLevel > 0) {
                stateText.setText(R.string.business_ah_kOnline);
            } else {
                stateText.setText(R.string.business_ah_kOffline);
            }
            if (tamper) {
                tamperEvidentText.setText(R.string.business_ah_kTamperAlarm);
            } else {
                tamperEvidentText.setText(R.string.business_ah_kNormal);
            }
        } else {
            // Other device types get only the online state, using the same above-zero rule.
            if (mulLevel > 0) {
                stateText.setText(R.string.business_ah_kOnline);
            } else {
                stateText.setText(R.string.business_ah_kOffline);
            }
        }
    }

    private void initPresenter() {
        presenter = new WirelessRepeaterPresenter(this);
    }

    private void showDeleteDialog() {
        // Cancel only closes the dialog; Delete starts deleteRepeater before dismissing, so
        // nothing is sent unless the user confirms.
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
                        deleteRepeater();
                        sweetDialog.dismiss();
                    }
                })
                .show();
    }

    private void deleteRepeater() {
        // Sends the host serial and the selected repeater object to the presenter's
        // saveRepeaterName.
        presenter.saveRepeaterName(deviceSerial, repeater);
    }

    @Override
    public String getString8(int resId) {
        return getString(resId);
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
    public void finishPage() {
        // The toast times out on its own, but the delayed task dismisses it if it is still
        // showing. It then returns RESULT_OK to the caller before closing.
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
    public void showMessage(String message) {
        showErrorToast(message);
    }

    @Override
    public void showErrorToast(String toastContent) {
        // The toast can be dismissed by touching outside it and otherwise closes after its default
        // timeout.
        new ErrorSweetToast(this).setCancelableOnTouchOutside(true).setTitle(toastContent).enableDefaultTimeout().show();
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
