/*
 * Screen where the user enters a Wi-Fi name, password and encryption type and gets a QR code for
 * them. With location permission, it fills the name and type from the scan entry of the connected
 * network. The selected type lives in encryptionType, which the popup, auto-fill and the update
 * methods read or write. updateEncryptionTypeView and updateGenerateButton run after each change
 * to keep the password field and generate button in step. Generating builds a WiFi entity, asks
 * WiFiConfigBusiness for a bitmap and shows it in a QRImageDialog.
 */
package hik.pm.tool.wifiqrcodeutil.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsabex.cmp.function.wifiqrcodeutil.R;

import hik.pm.tool.permission.CustomPermissions;
import hik.pm.tool.permission.OnPermission;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.tool.utils.DensityUtil;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.wifiqrcodeutil.model.business.WiFiConfigBusiness;
import hik.pm.tool.wifiqrcodeutil.model.constant.WiFiQRCodeConfigConstant;
import hik.pm.tool.wifiqrcodeutil.model.entity.WiFi;
import hik.pm.widget.titlebar.TitleBar;

import java.util.List;

/**
 * 主界面
 * Wi-Fi配置工具的功能首页面
 */
public class WiFiQRGenrateActivity extends Activity {

    /**
     * 标题栏
     */
    private TitleBar titleBar;

    /**
     * --------------------name------------------------
     */
    /**
     * wifi 名称输入框
     */
    private EditText wifiNameEditText;
    /**
     * wifi 名称清除图标
     */
    private ImageView nameClearIcon;
    /**
     * --------------------end--------------------------

     /**
     * --------------------password---------------------
     */
    /**
     * wifi 密码输入框
     */
    private EditText wifiPasswordEditText;
    /**
     * wifi 密码清除图标
     */
    private ImageView passwordClearIcon;
    /**
     * --------------------end--------------------------

     /**
     * --------------------加密方式----------------------
     */
    /**
     * 加密方式配置Table Row
     */
    private LinearLayout encryptionTypeRow;
    /**
     * 当前已配置的加密方式
     */
    private TextView encryptionTypeTextView;
    /**
     * --------------------end--------------------------

     /**
     * --------------------生成按钮及二维码生成------------
     */
    /**
     * 生成按钮
     */
    private TextView generateTextView;
    /**
     * 生成的二维码图片
     */
    private ImageView qrImageView;
    /**------------------end---------------------------**/

    /**
     * 加密方式选择PopupWindow
     */
    private PopupWindow encryptionTypePopup;

    /**
     * ------------------可选择的三种加密方式--------------
     */
    private RelativeLayout wepLayout;
    private RelativeLayout wpaLayout;
    private RelativeLayout noneLayout;
    /**
     * These are check marks inside the popup rows; the popup branches and updateEncryptionTypeTag
     * show one of them and hide the other two.
     */
    private ImageView wepTag;
    private ImageView wpaTag;
    private ImageView noneTag;

    /**
     * 生成的二维码提示框
     */
    private QRImageDialog qrImageDialog;

    /**
     * 定义当前Panel上设定的加密方式
     */
    private WiFiQRCodeConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX encryptionType
            = WiFiQRCodeConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.WEP;

    /**
     * 二维码图片大小
     */
    private static int qrCodeSize;

    /**
     * Returns the trimmed name, or empty while the views are unbound. Surrounding spaces therefore
     * never count toward enabling the button and never reach the QR text.
     */
    private String getWifiName() {
        if (wifiNameEditText == null) {
            return "";
        }
        return wifiNameEditText.getText().toString().trim();
    }

    /**
     * Returns the password as typed, or empty before the views are bound. Leading and trailing
     * spaces are kept, since they are part of the password.
     */
    private String getWifiPassword() {
        if (wifiPasswordEditText == null) {
            return "";
        }
        return wifiPasswordEditText.getText().toString();
    }

    /**
     * Takes a snapshot of the form at call time. The enum ordinal is stored as the type index,
     * which relies on the enum order WEP, WPA, NONE matching label positions 0, 1, 2.
     */
    private WiFi buildWiFi() {
        WiFi wiFi = new WiFi();
        wiFi.setSsid(getWifiName());
        wiFi.setPassword(getWifiPassword());
        wiFi.setEncryptionType(encryptionType.ordinal());

        return wiFi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tool_wifiqrcodeutil_wifi_config_layout);

        // The views must be bound first, because both auto-fill paths below write into them.
        initViews();

        // When the permission is already granted, auto-fill runs now. Otherwise it runs from the
        // grant callback, possibly after the popup and listeners below are set up. On denial
        // nothing is filled.
        if (CustomPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogUtil.e("已经授权");
            autoFillWifiInfo();
        } else {
            CustomPermissions.with(this)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermission() {
                        @Override
                        public void onGranted(List<String> list, boolean b) {
                            LogUtil.e("已经授权");
                            autoFillWifiInfo();
                        }

                        @Override
                        public void onDenied(List<String> list, boolean b) {

                        }
                    });
        }

        initEncryptionPopup();

        bindListeners();

        // The field is static, so all instances share it and each onCreate rewrites it;
        // generateQrCode passes it as both the width and the height of the bitmap.
        qrCodeSize = DensityUtil.dp2px(this, 164.0F);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.kWiFiConfigTool);
        titleBar.setLeftIcon(R.mipmap.tool_wifiqrcodeutil_back_icon_dark);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleTextColor(R.color.tool_wifiqrcodeutil_title_color);
        titleBar.setTitleBarBackground(android.R.color.white);

        StatusBarUtil.setLightMode(this);

        wifiNameEditText = findViewById(R.id.wifi_name_edittext);
        nameClearIcon = findViewById(R.id.clean_iv);

        wifiPasswordEditText = findViewById(R.id.wifi_password_edittext);
        passwordClearIcon = findViewById(R.id.password_clean_iv);

        encryptionTypeRow = findViewById(R.id.encryption_type_tablerow);
        encryptionTypeTextView = findViewById(R.id.encryption_type_textview);

        generateTextView = findViewById(R.id.wifi_generate_textview);

        qrImageView = findViewById(R.id.qr_image);
    }

    /**
     * 自动填充当前WiFi的信息
     */
    private void autoFillWifiInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // When Wi-Fi is off or no connection info comes back, nothing is filled, but the label and
        // generate button are still refreshed at the end.
        if (wifiManager.isWifiEnabled()) {
            //get wifi name
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                //get ssid
                String connectName = wifiInfo.getSSID();
                // getSSID wraps a text SSID in double quotes; removing them lets it equal
                // ScanResult.SSID.
                String mPresentAp = connectName.replace("\"", "");

                // The name and type are filled only from a scan entry whose SSID matches; with no
                // match, the name field and the type stay as they were.
                wifiManager.startScan();
                List<ScanResult> scanResults = wifiManager.getScanResults();
                for (ScanResult scanResult : scanResults) {
                    if (mPresentAp.equals(scanResult.SSID)) {
                        wifiNameEditText.setText(scanResult.SSID);

                        // The type is picked by substring, wep checked before wpa. For example,
                        // [WPA2-PSK-CCMP][ESS] lowercases to text containing wpa and gives WPA,
                        // while [ESS] alone gives NONE.
                        String encryptionType_ = scanResult.capabilities;
                        if (encryptionType_.toLowerCase().indexOf("wep") != -1) {
                            encryptionType = WiFiQRCodeConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.WEP;
                        } else if (encryptionType_.toLowerCase().indexOf("wpa") != -1) {
                            encryptionType = WiFiQRCodeConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.WPA;
                        } else {
                            encryptionType = WiFiQRCodeConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.NONE;
                        }

                        // The first matching entry wins.
                        break;
                    }
                }
            }
        }

        // These calls run outside the checks so the label always shows the current type. If
        // listeners were already bound, setText above also ran updateGenerateButton through the
        // name watcher; this call covers the case where they were not.
        updateEncryptionTypeView();
        updateGenerateButton();
    }

    /**
     * 更新加密方式View，及密码输入框状态
     */

    private void updateEncryptionTypeView() {
        // The label comes from the same ordinal-indexed array that the QR text uses.
        encryptionTypeTextView.setText(WiFiQRCodeConfigConstant.
                encryptionTypeNames[encryptionType.ordinal()]);
        if (encryptionType != WiFiQRCodeConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.NONE) {
            wifiPasswordEditText.setEnabled(true);
        } else {
            // For NONE the password is cleared before the field is disabled, so no stale password
            // stays in the form or reaches buildWiFi.
            wifiPasswordEditText.setText("");
            wifiPasswordEditText.setEnabled(false);
        }
    }

    /**
     * 更新生成按钮状态
     */
    private void updateGenerateButton() {
        // A name is required for every type, and a password only when the type is not NONE. The
        // password is not trimmed, so a password of only spaces enables the button, while a name
        // of only spaces does not.
        if (encryptionType != WiFiQRCodeConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.NONE) {
            if (getWifiName().length() == 0 || getWifiPassword().length() == 0) {
                generateTextView.setEnabled(false);
            } else {
                generateTextView.setEnabled(true);
            }
        } else {
            if (getWifiName().length() == 0) {
                generateTextView.setEnabled(false);
            } else {
                generateTextView.setEnabled(true);
            }
        }
    }

    /**
     * 初始化加密方式选择popup
     */
    private void initEncryptionPopup() {

        // The popup is inflated once with no parent; the rows and tags below belong to this popup
        // view, not to the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.tool_wifiqrcodeutil_wifi_encryption_type_layout, null);

        wepLayout = view.findViewById(R.id.encryption_type_wep_layout);
        wpaLayout = view.findViewById(R.id.encryption_type_wpa_layout);
        noneLayout = view.findViewById(R.id.encryption_type_none_layout);

        wepTag = view.findViewById(R.id.encryption_type_wep_tag);
        wpaTag = view.findViewById(R.id.encryption_type_wpa_tag);
        noneTag = view.findViewById(R.id.encryption_type_none_tag);

        // One listener serves all three rows and tells them apart by reference. Each branch shows
        // its own tag, sets the type and dismisses the popup, which fires the dismiss listener. It
        // then refreshes the label, the password field and the button.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == wepLayout) {
                    wepTag.setVisibility(View.VISIBLE);
                    wpaTag.setVisibility(View.INVISIBLE);
                    noneTag.setVisibility(View.INVISIBLE);

                    encryptionType = WiFiQRCodeConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.WEP;

                    encryptionTypePopup.dismiss();

                    updateEncryptionTypeView();
                    updateGenerateButton();

                } else if (v == wpaLayout) {
                    wepTag.setVisibility(View.INVISIBLE);
                    wpaTag.setVisibility(View.VISIBLE);
                    noneTag.setVisibility(View.INVISIBLE);

                    encryptionType = WiFiQRCodeConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.WPA;

                    encryptionTypePopup.dismiss();

                    updateEncryptionTypeView();
                    updateGenerateButton();

                } else if (v == noneLayout) {
                    wepTag.setVisibility(View.INVISIBLE);
                    wpaTag.setVisibility(View.INVISIBLE);
                    noneTag.setVisibility(View.VISIBLE);

                    encryptionType = WiFiQRCodeConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.NONE;

                    encryptionTypePopup.dismiss();

                    updateEncryptionTypeView();
                    updateGenerateButton();
                }
            }
        };

        wepLayout.setOnClickListener(onClickListener);
        wpaLayout.setOnClickListener(onClickListener);
        noneLayout.setOnClickListener(onClickListener);

        // The popup spans the full screen width in pixels with content height, and
        // showEncryptionPopup shows it at the bottom. Being focusable and outside-touchable lets a
        // tap outside close it.
        encryptionTypePopup = new PopupWindow(view, getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        encryptionTypePopup.setFocusable(true);
        encryptionTypePopup.setAnimationStyle(R.style.PopupAnimation);
        encryptionTypePopup.setOutsideTouchable(true);
        encryptionTypePopup.setBackgroundDrawable(new ColorDrawable(0x0000));
        encryptionTypePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This runs on every dismissal, from a row tap or an outside tap, and undoes the 0.48
        // alpha and dim flag set by showEncryptionPopup.
        encryptionTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // Each change to the name or password recomputes the generate button. The clear icons'
        // setText("") goes through these watchers too, so clearing a required field disables the
        // button.
        wifiNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateGenerateButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The clear icon is visible only while its field has focus.
        wifiNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                nameClearIcon.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            }
        });

        nameClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiNameEditText.setText("");
            }
        });

        wifiPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateGenerateButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        wifiPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordClearIcon.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            }
        });

        passwordClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiPasswordEditText.setText("");
            }
        });

        // The check marks are synced to encryptionType before showing, because auto-fill can
        // change the type without touching the popup rows.
        encryptionTypeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateEncryptionTypeTag();
                showEncryptionPopup(encryptionTypeTextView);
            }
        });

        generateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateQrCode();
            }
        });
    }

    /**
     * 生成二维码
     */
    private void generateQrCode() {
        // Hides the keyboard using the type label's window token before the dialog appears.
        hideKeyboard(encryptionTypeTextView);

        WiFi wiFi = buildWiFi();
        Bitmap bitmap = WiFiConfigBusiness.getInstance().createQrCode(wiFi, qrCodeSize, qrCodeSize);
        // A new dialog is made on each click. The bitmap is set before show, because the dialog
        // copies it into its image view only when first created.
        qrImageDialog = new QRImageDialog(this);
        //use the close button
        qrImageDialog.setCanceledOnTouchOutside(false);
        qrImageDialog.setBitmap(bitmap);
        qrImageDialog.show();
    }

    /**
     * Hides all three tags, then shows the one for the current type; since the switch covers every
     * constant, exactly one is visible afterwards.
     */
    private void updateEncryptionTypeTag() {
        wepTag.setVisibility(View.INVISIBLE);
        wpaTag.setVisibility(View.INVISIBLE);
        noneTag.setVisibility(View.INVISIBLE);

        switch (encryptionType) {
            case WEP:
                wepTag.setVisibility(View.VISIBLE);
                break;
            case WPA:
                wpaTag.setVisibility(View.VISIBLE);
                break;
            case NONE:
                noneTag.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 点开加密方式选择PopupWindow
     */
    private void showEncryptionPopup(View parentView) {
        // Only the encryption type label leads to dimming and showing the popup; any other view
        // only hides the keyboard.
        hideKeyboard(parentView);

        if (parentView == encryptionTypeTextView) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The lowered alpha and the dim flag are reversed by the popup's dismiss listener;
            // without it, the screen would stay faded.
            params.alpha = 0.48f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params);

            encryptionTypePopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View v) {
        // Hides the soft keyboard for the window that holds v, but only while the input method
        // reports itself active. HIDE_NOT_ALWAYS does not hide a keyboard that was shown with
        // SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
