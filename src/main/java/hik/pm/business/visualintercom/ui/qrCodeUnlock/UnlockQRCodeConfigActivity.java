/*
 * Lets the user pick how many hours an unlock QR code stays valid (1 to 48) and a second value
 * from 1 to 4 read by getType, then calls presenter.configQRCode from the config button. Choices
 * are made in a bottom popup holding a CustomNumberPicker. On confirm they are written straight
 * into the QRCodeUnlockConfigBusiness singleton, and the labels are rebuilt through the presenter.
 * The activity implements the view callbacks for loading, errors and success. showConfigSuccess
 * opens ShowUnlockQRCodeActivity, which reads its bitmap from the same singleton.
 */
package hik.pm.business.visualintercom.ui.qrCodeUnlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.qrCodeUnlock.IUnlockQRCodeConfigContract;
import hik.pm.business.visualintercom.presenter.qrCodeUnlock.UnlockQRCodeConfigPresenter;
import hik.pm.service.cb.visualintercom.business.qrcodeunlock.QRCodeUnlockConfigBusiness;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public class UnlockQRCodeConfigActivity extends Activity implements View.OnClickListener,
        IUnlockQRCodeConfigContract.IUnlockQRCodeConfigView {

    /**
     * Assigned only through setPresenter. initViews dereferences it, so it must be set before
     * onCreate reaches initViews.
     */
    private IUnlockQRCodeConfigContract.IUnlockQRCodeConfigPresenter presenter;

    // 标题栏
    private TitleBar titleBar;
    private View activeTimeLayout;
    private View availableNumberLayout;
    private TextView activeTimeText;
    private TextView availableNumberText;
    private Button configButton;

    private PopupWindow numberPickerPopup;

    /**
     * Shared between the picker's change listener and the confirm button. It starts at the stored
     * value when the popup opens and holds the latest scrolled value until confirm writes it.
     */
    private int selectedValue;

    private SweetToast loadingToast;
    private SweetToast errorToast;
    // 页面是否存活
    private boolean activityAlive;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = LayoutInflater.from(this).inflate(R.layout
            .business_visual_intercom_activity_unlock_qrcode_config, null);
        setContentView(mainView);
        // Created before initViews, which reads the label values through presenter. The new
        // instance itself is not kept here.
        new UnlockQRCodeConfigPresenter(this);
        activityAlive = true;
        initViews();
        bindListeners();
    }

    private void initViews() {
        initTitleBar();
        activeTimeLayout = findViewById(R.id.active_time_config_layout);
        activeTimeText = findViewById(R.id.active_time_config_textview);
        // Each label appends a localized unit to the presenter's value, for example 24 followed by
        // the hour string.
        activeTimeText.setText(presenter.getQRCodeUnlockType() + getString(R.string.business_visual_intercom_kHour));
        availableNumberLayout = findViewById(R.id.available_number_config_layout);
        availableNumberText = findViewById(R.id.available_number_config_textview);
        availableNumberText.setText(presenter.getQRCodeConfigState() + getString(R.string.business_visual_intercom_kTimes));
        configButton = findViewById(R.id.unlock_qrcode_config_btn);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.business_visual_intercom_kConfigQRCode));
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_back_icon_dark);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleTextColor(R.color.text_color_normal);
        titleBar.setTitleBarBackground(android.R.color.white);
        StatusBarUtil.setLightMode(this);
    }

    private void bindListeners() {
        activeTimeLayout.setOnClickListener(this);
        availableNumberLayout.setOnClickListener(this);
        configButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == activeTimeLayout) {
            // Picker type 0 edits the valid hours; any other type edits the value read by getType.
            showNumberPicker(0);
        } else if (v == availableNumberLayout) {
            showNumberPicker(1);
        } else if (v == configButton){
            presenter.configQRCode();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the error toast is dismissed here; the loading toast is closed by hideLoading.
        if (errorToast != null) {
            errorToast.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dispose();
        activityAlive = false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showConfigSuccess() {
        startActivity(new Intent(this, ShowUnlockQRCodeActivity.class));
    }

    @Override
    public void showLoading(String hint) {
        loadingToast = new MaterialLoadingSweetToast(this).setTitle(hint);
        // The toast is not cancelable, so the user cannot close it; it stays until hideLoading
        // dismisses it.
        loadingToast.setCancelable(false);
        loadingToast.show();
    }

    @Override
    public void hideLoading() {
        if (loadingToast != null) {
            if (loadingToast.isShowing()) {
                loadingToast.dismiss();
            }
            // Clearing the reference makes repeated hideLoading calls do nothing.
            loadingToast = null;
        }
    }

    @Override
    public void showToast(String hint) {

    }

    @Override
    public void setPresenter(IUnlockQRCodeConfigContract.IUnlockQRCodeConfigPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True from onCreate until onDestroy, so callers can tell whether the view is still
        // usable.
        return activityAlive;
    }

    @Override
    public void showError(String hint) {
        errorToast = new ErrorSweetToast(this).setTitle(hint);
        errorToast.show();
    }

    private void showNumberPicker(final int type) {
        View contentView = getLayoutInflater().inflate(R.layout.business_visual_intercom_unlock_qrcode_number_picker, null);

        CustomNumberPicker numberPicker = contentView.findViewById(R.id.number_picker);
        // Both pickers start at 1. For type 0 the range is 1 to 48; otherwise it is 1 to 4.
        numberPicker.setMinValue(1);

        if (type == 0) {
            selectedValue = QRCodeUnlockConfigBusiness.getInstance().getValidHours();
            numberPicker.setMaxValue(48);
        } else {
            selectedValue = QRCodeUnlockConfigBusiness.getInstance().getType();
            numberPicker.setMaxValue(4);
        }
        // The wheel starts on the stored value. For example, with 24 hours stored the picker opens
        // on 24; the user scrolls to 30, selectedValue becomes 30, and confirm stores 30.
        numberPicker.setValue(selectedValue);
        // Blocking focus on the picker and its descendants keeps its text field from taking typed
        // input, so values change only by scrolling.
        numberPicker.setFocusable(false);
        numberPicker.setFocusableInTouchMode(false);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        numberPicker.setSectionDividerColor(R.color.text_color_disable);

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedValue = newVal;
            }
        });

        TextView cancelTextView = contentView.findViewById(R.id.cancel);
        // Cancel closes the popup without touching the singleton; selectedValue is simply
        // overwritten the next time the popup opens.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numberPickerPopup != null) {
                    numberPickerPopup.dismiss();
                    numberPickerPopup = null;
                }
            }
        });

        TextView confirmTextView = contentView.findViewById(R.id.confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the chosen value to the singleton first, then rebuilds the matching label
                // through the presenter.
                if (type == 0) {
                    QRCodeUnlockConfigBusiness.getInstance().setValidHours(selectedValue);
                    activeTimeText.setText(presenter.getQRCodeUnlockType() + getString(R.string.business_visual_intercom_kHour));
                } else {
                    QRCodeUnlockConfigBusiness.getInstance().setType(selectedValue);
                    availableNumberText.setText(presenter.getQRCodeConfigState() + getString(R.string.business_visual_intercom_kTimes));
                }

                // Nulling the field after dismiss lets the cancel and confirm handlers tell
                // whether a popup is still open.
                if (numberPickerPopup != null) {
                    numberPickerPopup.dismiss();
                    numberPickerPopup = null;
                }
            }
        });

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);

        //显示窗口
        numberPickerPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives touches and the back key. With outside touch enabled and the
        // background set below, tapping outside dismisses it.
        numberPickerPopup.setFocusable(true);
        numberPickerPopup.setAnimationStyle(R.style.AnimBottom);
        numberPickerPopup.setOutsideTouchable(true); // 设置同意在外点击消失

        // A fully transparent background. PopupWindow needs a background drawable for outside
        // touches to dismiss it on older Android versions.
        numberPickerPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        numberPickerPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Anchored at the bottom centre of the window with zero offset and spanning the full
        // width; the AnimBottom style animates it.
        numberPickerPopup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // While the popup is open, the activity window drops to alpha 0.875 and dims what is
        // behind it. onDismiss restores alpha 1.0 and clears the flag.
        params.alpha = 0.875f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        numberPickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs for each dismissal, whether from cancel, confirm, an outside touch or the
                // back key, so the dimming is undone each time.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

}
