/*
 * Runs the first step of adding a Bluetooth lock: the user turns on phone Bluetooth and then the
 * lock's Bluetooth. The confirm button opens the search step (request 12) or, for a rematch, shows
 * a bottom popup with a 15-second countdown and asks the presenter to start matching. The
 * presenter gets timeHandler, whose ticks count the popup text down and call onAuthFailed at zero.
 * A success toast or a confirmed cancel goes through exitMatch, which destroys the presenter,
 * closes the popup and finishes. isActive reports whether the activity is between onCreate and
 * onDestroy.
 */
package hik.pm.business.smartlock.ui.add;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.common.widget.CustomSweetDialog;
import hik.pm.business.smartlock.presenter.add.BluetoothLockMatchPresenter;
import hik.pm.business.smartlock.presenter.add.IBluetoothLockMatchContract;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.lang.ref.WeakReference;

/**
 *  蓝牙智能锁添加流程1：打开蓝牙和设备蓝牙界面
 */
public class BluetoothLockAddStepOpenActivity extends BaseActivity
                                            implements IBluetoothLockMatchContract.IBluetoothLockMatchView {
    
    private TitleBar titleBar;
    private LinearLayout openBluetoothLayout;
    private LinearLayout openDeviceBleLayout;
    private TextView tipText;
    
    private BleDevice device;
    private boolean rematch;
    private boolean doDisconnect;
    private String lockId;
    private String boxSerial;
    private int smartLockId;
    
    private PopupWindow popupWindow;
    private View popupView, cancelView;
    private View maskView;
    private TextView mainText, subText;
    private TextView tipsTimeText;
    
    private boolean created;

    /**
     * TimeHandler holds the activity through a WeakReference so queued delayed ticks don't keep a
     * closed activity in memory; ticks arriving after collection are dropped.
     */
    private TimeHandler timeHandler = new TimeHandler(this);
    private IBluetoothLockMatchContract.IBluetoothLockMatchPresenter presenter;

    public static class TimeHandler extends Handler {
        private final WeakReference<BluetoothLockAddStepOpenActivity> activityRef;

        TimeHandler(BluetoothLockAddStepOpenActivity activity){
            activityRef = new WeakReference<BluetoothLockAddStepOpenActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BluetoothLockAddStepOpenActivity activity = activityRef.get();
            if (activity == null){
                return;
            }
            // Only what == 0 is handled. A message with no TextView in obj counts down
            // tipsTimeText, and each follow-up tick carries the view it counts.
            if (msg.what == 0) {
                if(activity.tipsTimeText== null){
                    return;
                }
                TextView text = (TextView) msg.obj;
                if(text == null){
                    text = activity.tipsTimeText;
                }
                // Countdown: one tick per second, authentication fails when it reaches zero
                int count = Integer.parseInt(text.getText().toString()) - 1;
                // The text must hold an integer or parseInt throws. For example, "15" becomes 14
                // and the next tick is scheduled 1000 ms later; from "1" the count reaches 0,
                // onAuthFailed runs and no further tick is sent. A count below zero does neither.
                text.setText("" + count);
                if (count > 0) {
                    Message m = obtainMessage();
                    m.what = 0;
                    m.obj = text;
                    sendMessageDelayed(m, 1000);
                } else if(count == 0){
                    activityRef.get().onAuthFailed();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_activity_bluetooth_lock_add_step_open);

        // Without an intent, every extra keeps its default: device and the ids stay null, rematch
        // is false and smartLockId is 0.
        Intent intent = getIntent();
        if (intent != null) {
            device = intent.getParcelableExtra("BLUETOOTH_LOCK_DEVICE");
            rematch = intent.getBooleanExtra("BLUETOOTH_LOCK_REMATCH", false);
            doDisconnect = intent.getBooleanExtra("BLUETOOTH_LOCK_DO_DISCONNECT", false);
            lockId = intent.getStringExtra("BLUETOOTH_LOCK_ID");
            boxSerial = intent.getStringExtra("BOX_SERIAL");
            smartLockId = intent.getIntExtra("SMARTLOCK_ID",0);
        }

        // The views must exist before updateLayout touches them. created is set last, so isActive
        // turns true only once setup is done.
        initViews();
        initPresenter();
        updateLayout();
        created = true;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The tip string must occur inside the full text; if indexOf returned -1, the span start
        // would be negative and setSpan would throw. For example, a tip found at offset 10 with
        // length 6 makes both spans cover 10 to 16.
        String totalText = getString(R.string.business_sl__kHowToBleLockConnect);
        int start = totalText.indexOf(getString(R.string.business_sl__kBleLockConnectTip));
        int length = getString(R.string.business_sl__kBleLockConnectTip).length();
        int end = start + length;
        SpannableStringBuilder builder = new SpannableStringBuilder(totalText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BluetoothLockAddStepOpenActivity.this,
                        BleLockLinkHelpActivity.class);
                startActivity(intent);
            }
        };
        builder.setSpan(clickableSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.business_sl_link_blue));
        builder.setSpan(colorSpan,start,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        
        tipText.setText(builder);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan that opens the
        // help page.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    @Override
    protected void onDestroy() {
        // isActive is cleared before the presenter is destroyed.
        created = false;
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleRes(R.string.business_sl_kBluetoothConnect);

        openBluetoothLayout = (LinearLayout) findViewById(R.id.open_bluetooth_ll);
        openDeviceBleLayout = (LinearLayout) findViewById(R.id.open_device_ble_ll);
        tipText = (TextView) findViewById(R.id.bletip_tv);
        Button openButton = (Button) findViewById(R.id.opened_btn);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rematch shows the countdown popup and starts matching with the extras from the
                // intent. Otherwise, for example when launched through start(), the search step is
                // opened.
                if(rematch){
                    showPopupWindow();
                    presenter.startMatch(device, lockId, boxSerial, smartLockId);
                }
                else{
                    startSearchActivity();
                }
            }
        });

        initPopupWindow();
    }

    private void initPresenter() {
        presenter = new BluetoothLockMatchPresenter(this, timeHandler);
    }

    private void updateLayout() {
        // With BLE supported and Bluetooth already on, the phone step is skipped and the device
        // step is shown; otherwise the layouts keep the visibility the XML gives them.
        if (isBluetoothLeSupported() && isBluetoothEnabled()) {
            showDeviceLayout();
        }
    }

    private void showDeviceLayout() {
        openBluetoothLayout.setVisibility(View.GONE);
        openDeviceBleLayout.setVisibility(View.VISIBLE);
    }

    private void startSearchActivity() {
        Intent searchIntent = new Intent(BluetoothLockAddStepOpenActivity.this,
                BluetoothLockAddStepSearchActivity.class);
        // The request code 12 is matched in onActivityResult.
        startActivityForResult(searchIntent, 12);
    }

    private void initPopupWindow() {

        popupView = getLayoutInflater().inflate(R.layout.business_sl_bluetooth_config_netbox_layout,
                null);
        maskView = popupView.findViewById(R.id.bluetooth_auth_associate_mask_view);

        mainText = (TextView)popupView.findViewById(R.id.bluetooth_auth_associate_main_text);
        subText = (TextView)popupView.findViewById(R.id.bluetooth_auth_associate_sub_text);

        tipsTimeText = (TextView)popupView.findViewById(R.id.bluetooth_auth_associate_tips_time);
        cancelView = popupView.findViewById(R.id.bluetooth_auth_associate_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Undoes the dimming applied by showPopupWindow whenever the popup closes, including after
        // an auth failure or exitMatch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams params=getWindow().getAttributes();
                params.alpha=1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
    }

    private void showPopupWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(popupWindow.getContentView().getWindowToken(), 0);
        // The countdown text is reset to 15 before each show, because TimeHandler counts down
        // whatever number the view holds.
        tipsTimeText.setText("15");
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams params=getWindow().getAttributes();
        // An alpha of 0.3 together with FLAG_DIM_BEHIND darkens the activity behind the popup
        // until it is dismissed.
        params.alpha = 0.3f;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

    private void showCancelDialog() {
        CustomSweetDialog cancelDialog = new CustomSweetDialog(this);
        cancelDialog.setDetailsTextRes(R.string.business_sl_kWaitForAdding)
                .setLeftButtonRes(R.string.business_sl_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonRes(R.string.business_sl_kConfirmExit, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog dialog) {
                        // Confirming exit stops matching and closes this step; the left button
                        // only closes the dialog and leaves matching running.
                        dialog.dismiss();
                        exitMatch();
                    }
                })
                .show();
    }
    
    private void exitMatch() {
        presenter.destroy();
        popupWindow.dismiss();
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the popup is up, back asks for confirmation instead of leaving the match.
        if(popupWindow.isShowing()){
            showCancelDialog();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // For request 10, RESULT_OK moves to the device layout and RESULT_CANCELED closes this
        // step.
        case 10:
            // Any other result leaves the screen as is.
            if (resultCode == RESULT_OK) {
                showDeviceLayout();
            } else if(resultCode == RESULT_CANCELED) {
                finish();
            }
            break;

        case 12:
            // A successful search passes RESULT_OK on to the caller and closes this step, so the
            // add flow unwinds. Other results leave the user here.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            break;

        default:
            break;
        }
    }

    /**
     * Starts the screen without extras, so rematch is false and the button leads to the search
     * step.
     */
    public static void start(Context context) {
        Intent indent = new Intent(context,
                BluetoothLockAddStepOpenActivity.class);
        context.startActivity(indent);
    }

    @Override
    public void setPresenter(IBluetoothLockMatchContract.IBluetoothLockMatchPresenter presenter) {
        setMatchPresenter(presenter);
    }
    public void setMatchPresenter(IBluetoothLockMatchContract.IBluetoothLockMatchPresenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(String msg) {
        // Shows a success toast titled with the validate-success text. Closing the toast reports
        // RESULT_OK and ends the match through exitMatch.
        SweetToast success = new SuccessSweetToast(this)
                .setTitle(getResources().getString(R.string.business_sl_kValidateSuccess))
                
                .enableDefaultTimeout();
        success.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK);
                exitMatch();
            }
        });
        success.show();
    }

    @Override
    public void showErrorToast(String msg) {
    }

    @Override
    public void onAuthFailed() {
        // Called when the countdown reaches zero. Dismissing the error toast only closes the
        // popup, so the activity stays open for another attempt.
        SweetToast error = new ErrorSweetToast(this).enableDefaultTimeout()
                .setTitle(getString(R.string.business_sl_kValidateFail))
                ;
        error.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                popupWindow.dismiss();
            }
        });
        error.show();
    }

    @Override
    public boolean isActive() {
        // True from the end of onCreate until onDestroy starts.
        return created;
    }
}
