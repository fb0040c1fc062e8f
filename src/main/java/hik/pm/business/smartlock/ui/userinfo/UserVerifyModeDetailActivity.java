/*
 * Shows and edits one lock user's credentials of a single kind, chosen by the USER_VERIFY_MODE
 * extra: card, fingerprint or password. It also drives the on-screen progress of adding them.
 * onCreate reads the extras and builds a presenter that does the lock and Bluetooth work, then
 * lays out the views for that mode. The presenter reports back through the view interface methods
 * (onBleConnected, updateAddState, onAddSucceed and others), which redraw the content and the
 * title bar delete icon. An add flow is tracked in addUserState and shown in a bottom popup whose
 * countdown TimeHandler ticks once a second, and reaching zero fails the flow as a timeout; back
 * presses and the popup's cancel button both go through cancelAddUser.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.common.widget.CustomNumberPicker;
import hik.pm.business.smartlock.presenter.smartlock.IUserVerifyModeDetailContract;
import hik.pm.business.smartlock.presenter.smartlock.UserVerifyModeDetailPresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.business.smartlock.ui.add.BluetoothLockAddStepOpenActivity;
import hik.pm.service.coredata.smartlock.entity.FingerprintInfo;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.tool.utils.ScreenLockUtil;
import hik.pm.widget.keyboardview.CustomKeyboardDialog;
import hik.pm.widget.keyboardview.KeyboardType;
import hik.pm.widget.keyboardview.PasswordInputView;
import hik.pm.widget.numberpicker.Sound;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * View half of the user verify mode contract; the presenter reads getAddState, isActive and
 * getViewContext from it and pushes results through the callback methods further down.
 */
public class UserVerifyModeDetailActivity extends BaseActivity implements IUserVerifyModeDetailContract.IUserVerifyModeDetailView {
    /**
     * Created in initData with this activity as its view; setPresenter ignores what it is handed,
     * so this field is the only presenter used.
     */
    private IUserVerifyModeDetailContract.IUserVerifyModeDetailPresenter presenter;

    /**
     * True from onCreate until onDestroy and reported through isActive().
     */
    private boolean isActive;

    private String boxSerial;
    private String smartLockSerial;
    /**
     * Falls back to 0 when the launching intent carries no SMART_USER_ID.
     */
    private int smartUserId;
    /**
     * Any value other than 1 or 2 takes the password branch in most methods here, but
     * updateAddButtons handles only 3 explicitly.
     */
    private int verifyMode; // 1、卡片 2、指纹 3、密码

    /**
     * Read once from the presenter in initData and never reassigned in this class; where it is
     * null, the credential counts are treated as zero and the delete icon stays hidden.
     */
    private UserInfo userInfo;

    // 标题栏
    private TitleBar titleBar;

    // 内容展示区域
    private View contentView;

    // 指纹
    private ListView fingerprintListView;
    private FingerprintContentViewAdapter fingerprintAdapter;
    /**
     * Indexed by fingerprint number minus one, so for numbers 1 to 10 it needs at least ten
     * entries.
     */
    private String[] fingerprintChoices;
    private PopupWindow fingerprintPopup;
    /**
     * Fingerprint number picked in the picker: the first free number when it opens, updated on
     * each scroll, and 0 after cancel.
     */
    private int selectedFingerprintNo;
    private PopupWindow deleteFingerprintPopup;
    /**
     * Either the number of a long-pressed fingerprint row or 255 from the title bar delete button;
     * 255 makes the confirm dialog delete the whole user instead of one fingerprint.
     */
    private int deleteFingerprintNo;

    // 卡片
    private View cardContentView;
    private View cardTitleBg;
    private TextView cardNumText;
    private View editCardItem;
    private TextView editCardText;

    // 开锁密码
    private View passwordContentView;
    private View passwordTitleBg;
    private TextView passwordNumText;
    private View editPasswordItem;
    private TextView editPasswordText;
    private CustomKeyboardDialog passwordKeyboard;

    // 蓝牙未连接
    private View bleDisconnectMaskView;
    private Button connectBleButton;

    // 添加用户状态
    private int addUserState = 0;
    /**
     * Built once in initAddUserPopup and reused for every add; resetAddUserProgress puts its
     * content back to the defaults.
     */
    private PopupWindow addUserPopup;
    private ImageView addUserIcon;
    private TextView addUserMainTips;
    private View addUserCountdownView;
    private TextView addUserSubTips;
    private TextView addUserTipsTime;
    private TextView addUserCancelButton;

    /**
     * Dismissed and cleared by onAddFailed and showOperationSucceed before they check the flow
     * state.
     */
    private SweetDialog timeoutDialog;

    /**
     * Bound to this activity at construction. Countdown ticks and the 500 ms success reset are
     * both queued on it, so one removeCallbacksAndMessages(null) call cancels either.
     */
    private TimeHandler timeHandler = new TimeHandler(this);

    /**
     * Handed to the fingerprint adapter. It opens the same screen as tapping a type 4 row, and the
     * picked number comes back in onActivityResult under request code 15.
     */
    private View.OnClickListener antiHijackingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(UserVerifyModeDetailActivity.this, SetAntiHijackingFingerprintActivity.class);
            intent.putExtra("SMARTLOCK_SERIAL", smartLockSerial);
            intent.putExtra("SMART_USER_ID", smartUserId);
            startActivityForResult(intent, 15);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_activity_user_verify_detail);
        // Paired with releaseScreenOn in onDestroy.
        ScreenLockUtil.keepScreenOn(this);
        isActive = true;

        Intent intent = getIntent();
        boxSerial = intent.getStringExtra("BOX_SERIAL");
        smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
        smartUserId = intent.getIntExtra("SMART_USER_ID", 0);
        verifyMode = intent.getIntExtra("USER_VERIFY_MODE", 0);
        // initData must run first: the adapter built in initViews takes presenter and
        // fingerprintChoices, and refreshUi reads userInfo. The add popup fields stay null until
        // initAddUserPopup runs last.
        initData();
        initTitleBar();
        initViews();
        refreshUi();
        initAddUserPopup();
    }

    private void initData() {
        presenter = new UserVerifyModeDetailPresenter(this);
        // The identifiers go to the presenter before userInfo is read from it on the next line.
        presenter.execute(boxSerial, smartLockSerial, smartUserId, verifyMode);

        userInfo = presenter.getUserInfo();
        fingerprintChoices = getResources().getStringArray(R.array.business_sl_kFingerChoice);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kUserVerifyModeDetail);
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightIcon(R.drawable.business_sl_titlebar_delete_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 255 marks whole-user deletion for the fingerprint branch of
                // showDeleteConfirmDialog; card and password modes always delete the user.
                if (verifyMode == 2) {
                    deleteFingerprintNo = 255;
                }
                showDeleteConfirmDialog();
            }
        });
    }

    private void initViews() {
        contentView = findViewById(R.id.content_view);
        // 指纹
        fingerprintListView = (ListView) findViewById(R.id.fingerprint_content_view);
        fingerprintAdapter = new FingerprintContentViewAdapter(this, presenter, fingerprintChoices, antiHijackingClickListener);
        fingerprintListView.setAdapter(fingerprintAdapter);
        fingerprintListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row types used here: 3 opens the number picker, 4 opens the anti-hijacking
                // screen, and other types do nothing on a tap.
                FingerprintContentViewAdapter.FingerprintContentItem item = (FingerprintContentViewAdapter.FingerprintContentItem) fingerprintAdapter.getItem(position);
                if (item.getType() == 3) {
                    // 添加指纹
                    if (userInfo.getFingerprintListWithClone().size() < 10) {
                        // Opens only while the user has fewer than ten fingerprints, because
                        // numbers 1 to 10 would all be taken at ten.
                        showFingerprintNoPicker();
                    }
                } else if (item.getType() == 4) {
                    // 添加劫持告警指纹
                    Intent intent = new Intent(UserVerifyModeDetailActivity.this, SetAntiHijackingFingerprintActivity.class);
                    intent.putExtra("SMARTLOCK_SERIAL", smartLockSerial);
                    intent.putExtra("SMART_USER_ID", smartUserId);
                    startActivityForResult(intent, 15);
                }
            }
        });
        fingerprintListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FingerprintContentViewAdapter.FingerprintContentItem item = (FingerprintContentViewAdapter.FingerprintContentItem) fingerprintAdapter.getItem(position);
                // Only type 2 rows can be deleted, and their value is the fingerprint number.
                // Returning true consumes every long press, so no click is delivered after it.
                if (item.getType() == 2) {
                    deleteFingerprintNo = item.getValue();
                    showDeleteFingerprintPopup();
                }
                return true;
            }
        });

        // 卡片
        cardContentView = findViewById(R.id.card_content_view);
        cardTitleBg = findViewById(R.id.card_title_bg);
        cardNumText = (TextView) findViewById(R.id.card_num);
        editCardItem = findViewById(R.id.edit_card_item);
        editCardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding shows the progress popup and starts its countdown before the request goes
                // out. Modifying calls addUserWithPrompt without opening the popup here.
                if (userInfo == null || userInfo.getCardNum() == 0) {
                    // 添加卡片
                    showAddProgress();
                    presenter.addUser();
                } else {
                    // 修改卡片
                    presenter.addUserWithPrompt();
                }
            }
        });
        editCardText = (TextView) findViewById(R.id.edit_card_tv);

        // 密码
        passwordContentView = findViewById(R.id.password_content_view);
        passwordTitleBg = findViewById(R.id.password_title_bg);
        passwordNumText = (TextView) findViewById(R.id.password_num);
        editPasswordItem = findViewById(R.id.edit_password_item);
        editPasswordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on first use. In password mode updateContentByVerifyMode has already built
                // it, so this branch matters only if the field is still null.
                if (passwordKeyboard == null) {
                    initPasswordKeyboard();
                }
                passwordKeyboard.showDialog();
            }
        });
        editPasswordText = (TextView) findViewById(R.id.edit_password_tv);

        // 蓝牙未连接
        bleDisconnectMaskView = findViewById(R.id.ble_disconnect_mask_view);
        connectBleButton = (Button) findViewById(R.id.connect_ble_btn);
        connectBleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter connects only when both base class checks pass.
                if (isBluetoothLeSupported() && checkBluetoothEnabled()) {
                    presenter.connectBle();
                }
            }
        });
    }

    private void refreshUi() {
        // Texts and delete icon first, then the add controls, then visibility and colours, which
        // also start the fingerprint load and build the per-mode popups or keyboard.
        updateVerifyInfo();
        updateAddButtons();
        updateContentByVerifyMode();
    }

    private void updateContentByVerifyMode() {
        if (verifyMode == 2) {
            // 指纹
            titleBar.setTitleBarBackground(R.color.business_sl_fingerprint_bg);
            contentView.setBackgroundColor(ContextCompat.getColor(this, R.color.business_sl_fingerprint_bg));
            fingerprintListView.setVisibility(View.VISIBLE);
            cardContentView.setVisibility(View.GONE);
            passwordContentView.setVisibility(View.GONE);
            connectBleButton.setTextColor(ContextCompat.getColor(this, R.color.business_sl_fingerprint_bg));
            // Posted to run after the current UI work. Fingerprint detail loads now only if
            // Bluetooth is already connected; otherwise onBleConnected or a successful rematch
            // result loads it.
            fingerprintListView.post(new Runnable() {
                @Override
                public void run() {
                    if (presenter.isBleConnected()) {
                        presenter.loadFingerprintDetail();
                    }
                }
            });
            // The delete popup is prebuilt only in fingerprint mode, the only mode that has
            // long-pressable rows.
            initDeleteFingerprintPopup();
        } else if (verifyMode == 1) {
            // 卡片
            titleBar.setTitleBarBackground(R.color.business_sl_card_bg);
            contentView.setBackgroundColor(ContextCompat.getColor(this, R.color.business_sl_card_bg));
            cardContentView.setVisibility(View.VISIBLE);
            fingerprintListView.setVisibility(View.GONE);
            passwordContentView.setVisibility(View.GONE);
            connectBleButton.setTextColor(ContextCompat.getColor(this, R.color.business_sl_card_bg));
        } else {
            // 密码
            titleBar.setTitleBarBackground(R.color.business_sl_password_bg);
            contentView.setBackgroundColor(ContextCompat.getColor(this, R.color.business_sl_password_bg));
            passwordContentView.setVisibility(View.VISIBLE);
            fingerprintListView.setVisibility(View.GONE);
            cardContentView.setVisibility(View.GONE);
            connectBleButton.setTextColor(ContextCompat.getColor(this, R.color.business_sl_password_bg));
            // 密码键盘初始化
            initPasswordKeyboard();
        }
    }

    /**
     * With userInfo null every count stays 0, so empty texts show and the delete icon is hidden.
     * For example, in card mode with cardNum 1 but userType 1 and no Bluetooth link, canEdit is
     * false and the icon stays hidden.
     */
    private void updateVerifyInfo() {
        int fingerprintNum = 0;
        int cardNum = 0;
        int passwordNum = 0;
        if (userInfo != null) {
            fingerprintNum = userInfo.getFingerprintNum();
            cardNum = userInfo.getCardNum();
            passwordNum = userInfo.getPasswordNum();
        }

        if (verifyMode == 2) {
            if (userInfo != null) {
                if (canEdit() && fingerprintNum != 0) {
                    titleBar.setRightVisible(true);
                } else {
                    titleBar.setRightVisible(false);
                }
            } else {
                titleBar.setRightVisible(false);
            }
            fingerprintAdapter.reloadItems();
            fingerprintAdapter.notifyDataSetChanged();
        } else if (verifyMode == 1) {
            if (cardNum != 0) {
                // A card that exists is shown only as a fixed mask, never its number.
                cardNumText.setText("NO.******");
                editCardText.setText(R.string.business_sl_kUserModifyCard);
            } else {
                cardNumText.setText(R.string.business_sl_kUserVerifyCardDetailEmpty);
                editCardText.setText(R.string.business_sl_kUserAddCard);
            }
            if (userInfo != null) {
                if (canEdit() && cardNum != 0) {
                    titleBar.setRightVisible(true);
                } else {
                    titleBar.setRightVisible(false);
                }
            } else {
                titleBar.setRightVisible(false);
            }
        } else {
            if (passwordNum != 0) {
                passwordNumText.setText("******");
                editPasswordText.setText(R.string.business_sl_kUserModifyPassword);
            } else {
                passwordNumText.setText(R.string.business_sl_kUserVerifyPasswordDetailEmpty);
                editPasswordText.setText(R.string.business_sl_kUserAddPassword);
            }
            if (userInfo != null) {
                if (canEdit() && passwordNum != 0) {
                    titleBar.setRightVisible(true);
                } else {
                    titleBar.setRightVisible(false);
                }
            } else {
                titleBar.setRightVisible(false);
            }
        }
    }

    /**
     * True for any user type other than 1, or when Bluetooth is connected. It dereferences
     * userInfo, so every caller checks userInfo for null first.
     */
    private boolean canEdit() {
        return userInfo.getUserType() != 1 || presenter.isBleConnected();
    }

    /**
     * Applies the same show or hide rule as updateVerifyInfo to the delete icon alone; called
     * after the connection state changes.
     */
    private void updateDeleteButton() {
        if (userInfo == null) {
            titleBar.setRightVisible(false);
            return;
        }
        int verifyNum = 0;
        switch (verifyMode) {
            case 2:
                verifyNum = userInfo.getFingerprintNum();
                break;
            case 1:
                verifyNum = userInfo.getCardNum();
                break;
            default:
                verifyNum = userInfo.getPasswordNum();
                break;
        }

        if (canEdit() && verifyNum != 0) {
            titleBar.setRightVisible(true);
        } else {
            titleBar.setRightVisible(false);
        }
    }

    private void updateAddButtons() {
        // Add and edit controls depend only on the Bluetooth link, not on the user type. In
        // fingerprint mode the adapter rebuild decides which add rows appear.
        boolean canEdit = presenter.isBleConnected();
        if (verifyMode == 2) {
            fingerprintAdapter.reloadItems();
            fingerprintAdapter.notifyDataSetChanged();
        } else if (verifyMode == 1) {
            if (canEdit) {
                cardTitleBg.setBackgroundResource(R.drawable.business_sl_smart_lock_card_top_bg);
                editCardItem.setVisibility(View.VISIBLE);
            } else {
                cardTitleBg.setBackgroundResource(R.drawable.business_sl_smart_lock_card_top_bg2);
                editCardItem.setVisibility(View.GONE);
            }
        } else if (verifyMode == 3) {
            if (canEdit) {
                passwordTitleBg.setBackgroundResource(R.drawable.business_sl_smart_lock_card_top_bg);
                editPasswordItem.setVisibility(View.VISIBLE);
            } else {
                passwordTitleBg.setBackgroundResource(R.drawable.business_sl_smart_lock_card_top_bg2);
                editPasswordItem.setVisibility(View.GONE);
            }
        }
    }

    // 选择指纹编号
    private void showFingerprintNoPicker() {
        // Empty when userInfo is null or all ten numbers are used, and then no picker opens.
        final List<Integer> availableList = getAvailableFingerprintNos();
        if (availableList.isEmpty()) {
            return;
        }

        final String[] displayValues = toFingerprintNames(availableList);
        // Matches the picker starting at index 0, so confirming without scrolling adds the lowest
        // free number.
        selectedFingerprintNo = availableList.get(0);
        View popupLayout = getLayoutInflater().inflate(R.layout.business_sl_set_times_picker, null);
        CustomNumberPicker picker = (CustomNumberPicker) popupLayout.findViewById(R.id.times_picker);
        Sound sound = new Sound(this);
        picker.setSound(sound);
        picker.setFocusable(false);
        picker.setFocusableInTouchMode(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // raising the soft keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setSectionDividerColor(R.color.business_sl_common_bg_color);
        picker.setDisplayedValues(displayValues);
        picker.setMinValue(0);
        // Picker indices run from 0 to n-1 and map to positions in availableList. For example,
        // with [2, 5, 6] free, index 1 selects fingerprint 5.
        picker.setMaxValue(displayValues.length - 1);
        picker.setValue(0);

        TextView cancelTv = (TextView) popupLayout.findViewById(R.id.cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fingerprintPopup != null) {
                    fingerprintPopup.dismiss();
                    fingerprintPopup = null;
                }
                // Cancel clears the choice so no stale number remains.
                selectedFingerprintNo = 0;
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedFingerprintNo = availableList.get(newVal);
            }
        });
        TextView confirmTv = (TextView) popupLayout.findViewById(R.id.confirm);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fingerprintPopup != null) {
                    fingerprintPopup.dismiss();
                    fingerprintPopup = null;
                }

                // 添加
                showAddProgress();
                // The progress popup and countdown are already up when the add starts with the
                // chosen number.
                presenter.startAddFingerprint(selectedFingerprintNo);
            }
        });
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(popupLayout.getWindowToken(), 0);

        fingerprintPopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fingerprintPopup.setFocusable(true);
        fingerprintPopup.setAnimationStyle(R.style.AnimBottom);
        fingerprintPopup.setOutsideTouchable(true);
        // A non-null background lets touches outside the popup dismiss it.
        fingerprintPopup.setBackgroundDrawable(new ColorDrawable(0));
        fingerprintPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        fingerprintPopup.showAtLocation(popupLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims by lowering the whole activity window's alpha to 0.3; the dismiss listener below
        // restores 1.0 and clears the dim flag. The other popups follow the same pattern.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置背景透明度
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        fingerprintPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // 当PopupWindow消失时，恢复透明度
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Starts from 1 to 10 and drops each number already in use. For example, with fingerprints 1
     * and 3 stored it returns [2, 4, 5, 6, 7, 8, 9, 10]. remove(Integer.valueOf(no)) removes by
     * value rather than by index, and numbers outside 1 to 10 fail the contains check and are
     * ignored.
     */
    private List<Integer> getAvailableFingerprintNos() {
        List<Integer> availableList = new ArrayList<Integer>();
        if (userInfo != null) {
            List<FingerprintInfo> fingerprintInfoList = userInfo.getFingerprintListWithClone();
            for (int i = 1; i <= 10; i++) {
                availableList.add(i);
            }

            for (FingerprintInfo info : fingerprintInfoList) {
                int no = info.getFingerprintNo();
                if (availableList.contains(no)) {
                    availableList.remove(Integer.valueOf(no));
                }
            }
        }
        return availableList;
    }

    /**
     * Maps each number to its label at index no - 1, so number 1 gives fingerprintChoices[0]. A 0
     * or a number past the array length would throw.
     */
    public String[] toFingerprintNames(List<Integer> fingerprintNos) {
        List<String> list = new ArrayList<String>();
        for (int no : fingerprintNos) {
            list.add(fingerprintChoices[no - 1]);
        }
        return list.toArray(new String[list.size()]);
    }

    // 删除指纹
    private void initDeleteFingerprintPopup() {
        // The layout fills the screen, so a tap anywhere except the delete button dismisses the
        // popup.
        View popupLayout = getLayoutInflater().inflate(R.layout.business_sl_fingerprint_delete_popup_window, null);
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteFingerprintPopup != null) {
                    deleteFingerprintPopup.dismiss();
                }
            }
        });
        popupLayout.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteFingerprintPopup != null) {
                    deleteFingerprintPopup.dismiss();
                }
                // The popup closes before the confirm dialog opens. deleteFingerprintNo still
                // holds the long-pressed number.
                showDeleteConfirmDialog();
            }
        });

        // Full-screen in both directions, with clipping off so the popup may be laid out past the
        // screen bounds.
        deleteFingerprintPopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        deleteFingerprintPopup.setFocusable(true);
        deleteFingerprintPopup.setClippingEnabled(false);
        deleteFingerprintPopup.setOutsideTouchable(true);
        deleteFingerprintPopup.setBackgroundDrawable(new ColorDrawable(0));
        deleteFingerprintPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        deleteFingerprintPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // 当PopupWindow消失时，恢复透明度
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Builds the popup if it is missing, hides any soft keyboard, then dims the window the same
     * way as the picker.
     */
    private void showDeleteFingerprintPopup() {
        if (deleteFingerprintPopup == null) {
            initDeleteFingerprintPopup();
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(deleteFingerprintPopup.getContentView().getWindowToken(), 0);
        deleteFingerprintPopup.showAtLocation(deleteFingerprintPopup.getContentView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置背景透明度
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 显示确认删除对话框
     */
    private void showDeleteConfirmDialog() {
        // Asks before any delete. In fingerprint mode the 255 marker picks whole-user deletion
        // over one fingerprint; card and password modes always delete the user.
        new WarningSweetDialog(getViewContext())
                .setTitleTextRes(R.string.business_sl_kConfirmDelete)
                .setLeftButtonRes(R.string.service_nc_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                    }
                })
                .setRightButtonRes(R.string.business_sl_kDelete, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                        if (verifyMode == 2) {
                            if (deleteFingerprintNo == 255) {
                                presenter.deleteUser();
                            } else {
                                presenter.deleteFingerprint(deleteFingerprintNo);
                            }
                        } else if (verifyMode == 1) {
                            presenter.deleteUser();
                        } else {
                            presenter.deleteUser();
                        }
                    }
                })
                .show();
    }

    /**
     * 初始化密码键盘
     */
    private void initPasswordKeyboard() {
        final View view = View.inflate(this, R.layout.business_sl_user_input_password_layout, null);
        final PasswordInputView pwdInputView = (PasswordInputView) view.findViewById(R.id.passwordinputview);
        final TextView confirmBtn = (TextView) view.findViewById(R.id.confirm);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) confirmBtn.getLayoutParams();
        // Converts 10 dp to pixels, rounding to nearest. At density 3.0 this is 30.5, truncated to
        // 30.
        int margin = (int) (10 * this.getResources().getDisplayMetrics().density + 0.5);
        params.rightMargin = margin;
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel);

        pwdInputView
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Confirm is enabled only for six or more characters after trimming:
                        // "12345" disables it, " 123456 " enables it.
                        if (TextUtils.isEmpty(s.toString().trim())
                                || s.toString().trim().length() < 6) {
                            confirmBtn.setEnabled(false);
                            confirmBtn.setTextColor(ContextCompat.getColor(UserVerifyModeDetailActivity.this, R.color.business_sl_btn_text_color_disable));
                        } else {
                            confirmBtn.setEnabled(true);
                            confirmBtn.setTextColor(ContextCompat.getColor(UserVerifyModeDetailActivity.this, R.color.business_sl_btn_text_color_normal));
                        }
                        // The same layout params object is reused, so the right margin is written
                        // again on every text change.
                        params.rightMargin = margin;
                    }
                });

        // 确定键
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is read before dismiss so the value is taken before the dismiss
                // listener clears the input.
                String password = pwdInputView.getText().toString().trim();
                passwordKeyboard.dismiss();
                // With an existing password this modifies it without the progress popup; otherwise
                // the add flow and countdown start first.
                if (userInfo != null && userInfo.getPasswordNum() != 0) {
                    // 修改开锁密码
                    presenter.addPasswordUser(password);
                } else {
                    // 添加密码
                    showAddProgress();
                    presenter.addUserWithCode(password);
                }
            }
        });

        // 取消按钮
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordKeyboard.dismiss();
            }
        });

        passwordKeyboard = new CustomKeyboardDialog(this);
        passwordKeyboard.setPasswordView(view);
        passwordKeyboard.setEditText(pwdInputView);
        passwordKeyboard.setKeyboardType(KeyboardType.INPUTTYPE_NUM_POINT);
        // Touching outside does not close the keyboard and the back key is intercepted, so only
        // cancel or confirm closes it.
        passwordKeyboard.setCanceledOnTouch(false);
        passwordKeyboard.setBackKeyIntercept(true);
        passwordKeyboard.setOnDismissListener(new CustomKeyboardDialog.OnDismissListener() {
            @Override
            public void onDismissed(String password) {
                if (pwdInputView != null) {
                    pwdInputView.getText().clear();
                }
            }
        });
    }

    /**
     * The popup view and its child views are bound once here; showAddProgress, updateAddState,
     * showOperationSucceed and resetAddUserProgress all change these same fields.
     */
    private void initAddUserPopup() {
        View addUserView = getLayoutInflater().inflate(R.layout.business_sl_add_user_progress_layout, null);
        addUserIcon = (ImageView) addUserView.findViewById(R.id.add_user_progress_icon);
        addUserMainTips = (TextView) addUserView.findViewById(R.id.add_user_progress_main_tips);
        addUserCountdownView = addUserView.findViewById(R.id.add_user_progress_countdown_time);
        addUserSubTips = (TextView) addUserView.findViewById(R.id.add_user_progress_sub_tips);
        addUserTipsTime = (TextView) addUserView.findViewById(R.id.add_user_progress_tips_time);
        addUserCancelButton = (TextView) addUserView.findViewById(R.id.add_user_cancel);
        addUserCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAddUser();
            }
        });

        addUserPopup = new PopupWindow(addUserView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addUserPopup.setFocusable(true);
        addUserPopup.setClippingEnabled(false);
        addUserPopup.setOutsideTouchable(true);
        addUserPopup.setBackgroundDrawable(new ColorDrawable(0));
        addUserPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        addUserPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // 当PopupWindow消失时，恢复透明度
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * The first tick comes one second later, and its message carries no obj, so the handler falls
     * back to addUserTipsTime.
     */
    private void startCountdown() {
        Message msg = timeHandler.obtainMessage();
        msg.what = 0;
        timeHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void setPresenter(IUserVerifyModeDetailContract.IUserVerifyModeDetailPresenter presenter) {
        // do nothing
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 15 returns from the anti-hijacking screen, 10 re-checks that Bluetooth is on before
        // connecting, and 11 returns from the rematch flow.
        if (requestCode == 15) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Defaults to 0 when the result lacks the extra; that value is still passed to
                // configAntiHijacking.
                int deviceNo = data.getIntExtra("ANTI_HIJACKING_FINGERPRINT_NO", 0);
                // 添加劫持告警指纹
                presenter.configAntiHijacking(deviceNo);
            }
        } else if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK && isBluetoothEnabled()) {
                presenter.connectBle();
            }
        } else if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful rematch is reported to the presenter, then the delete icon and add
                // controls refresh, and fingerprint mode reloads the detail.
                presenter.onConnectFinished(true);
                updateDeleteButton();
                updateAddButtons();
                if (verifyMode == 2) {
                    presenter.loadFingerprintDetail();
                }
            } else {
                presenter.onConnectFinished(false);
            }
        }
    }

    /**
     * A running add flow (states 1 to 4) is failed with the disconnect message; outside a flow
     * only the loading is hidden and a toast shown. Either way the controls refresh for the lost
     * link.
     */
    @Override
    public void onBleDisconnected() {
        // 蓝牙未连接
        if (addUserState >= 1 && addUserState <= 4) {
            // 正在添加用户
            onAddFailed(getString(R.string.business_sl_kBleDisconnectRemind));
        } else {
            dismissLoading();
            showErrorToast(getString(R.string.business_sl_kBleDisconnectRemind));
        }
        updateDeleteButton();
        updateAddButtons();
    }

    @Override
    public void showBleNoPermissionDialog(final BleDevice bleDevice) {
        new WarningSweetDialog(this)
                .setDetailsTextRes(R.string.business_sl_kBle_detail_no_permission)
                .setLeftButtonRes(R.string.business_sl_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                    }
                })
                .setRightButtonRes(R.string.business_sl_kBle_connect_rematch, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                        // 蓝牙重连
                        rematchBleDevice(bleDevice);
                    }
                })
                .show();
    }

    /**
     * Reopens the add flow in rematch mode for this lock; its result comes back under request code
     * 11.
     */
    private void rematchBleDevice(BleDevice bleDevice) {
        Intent intent = new Intent(this, BluetoothLockAddStepOpenActivity.class);
        intent.putExtra("BLUETOOTH_LOCK_DEVICE", bleDevice);
        intent.putExtra("BLUETOOTH_LOCK_REMATCH", true);
        intent.putExtra("BLUETOOTH_LOCK_ID", smartLockSerial);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onBleConnected() {
        // 蓝牙连接成功
        showSuccessToast(getString(R.string.business_sl_kConnectSmartLockBleSucceed));
        // Refreshes the controls for the new link, and fingerprint mode then loads the fingerprint
        // detail.
        updateDeleteButton();
        updateAddButtons();
        if (verifyMode == 2) {
            presenter.loadFingerprintDetail();
        }
    }

    @Override
    public void refreshFingerprintList() {
        fingerprintAdapter.reloadItems();
        fingerprintAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the flow in state 1, cancels any pending ticks, restores the popup's default content
     * with a 15 second countdown, shows and dims it, then starts ticking.
     */
    @Override
    public void showAddProgress() {
        // 修改弹窗显示
        addUserState = 1;
        timeHandler.removeCallbacksAndMessages(null);
        addUserIcon.setImageResource(R.mipmap.business_sl_pop_up_mask_info_bg);
        addUserMainTips.setText(R.string.business_sl_kAddUserAuthTips);
        addUserSubTips.setText(R.string.business_sl_kValidateInTime);
        addUserCountdownView.setVisibility(View.VISIBLE);
        addUserCancelButton.setVisibility(View.VISIBLE);
        // TimeHandler parses this text as the remaining seconds, so it must stay a plain integer.
        addUserTipsTime.setText("15");
        // 弹窗显示
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(addUserPopup.getContentView().getWindowToken(), 0);
        addUserPopup.showAtLocation(addUserPopup.getContentView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置背景透明度
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        startCountdown();
    }

    @Override
    public void updateAddState(int success) {
        // Ignored when no flow is running or the state repeats, so a duplicate report does not
        // restart the countdown. For example, a second report of 2 while in 2 returns here.
        if (addUserState == 0 || addUserState == success) {
            return;
        }
        // The state is stored even where no branch below matches; card mode shows only step 2, and
        // password mode changes nothing visible.
        addUserState = success;
        switch (addUserState) {
            case 2:
                if (verifyMode == 1) {
                    // 刷卡
                    timeHandler.removeCallbacksAndMessages(null);
                    addUserIcon.setImageResource(R.mipmap.business_sl_pop_up_mask_card_bg);
                    // Each step restarts the countdown at 10 seconds after cancelling the previous
                    // tick.
                    addUserTipsTime.setText("10");
                    addUserMainTips.setText(R.string.business_sl_kAddUserSwipeCardStep);
                    startCountdown();
                } else if (verifyMode == 2) {
                    // 按压指纹
                    timeHandler.removeCallbacksAndMessages(null);
                    addUserIcon.setImageResource(R.mipmap.business_sl_pop_up_mask_fingerprint_test_0_bg);
                    addUserTipsTime.setText("10");
                    addUserMainTips.setText(R.string.business_sl_kAddUserPressFingerprintStep);
                    startCountdown();
                }
                break;
            case 3:
                // 按压指纹
                if (verifyMode == 2) {
                    timeHandler.removeCallbacksAndMessages(null);
                    // States 2, 3 and 4 in fingerprint mode show three different press images, one
                    // per successive press.
                    addUserIcon.setImageResource(R.mipmap.business_sl_pop_up_mask_fingerprint_test_1_bg);
                    addUserTipsTime.setText("10");
                    addUserMainTips.setText(R.string.business_sl_kAddUserPressFingerprintStep);
                    startCountdown();
                }
                break;
            case 4:
                // 按压指纹
                if (verifyMode == 2) {
                    timeHandler.removeCallbacksAndMessages(null);
                    addUserIcon.setImageResource(R.mipmap.business_sl_pop_up_mask_fingerprint_test_2_bg);
                    addUserTipsTime.setText("10");
                    addUserMainTips.setText(R.string.business_sl_kAddUserPressFingerprintStep);
                    startCountdown();
                }
                break;
        }
    }

    @Override
    public void onAddFailed(String message) {
        // Called for timeouts, disconnects and presenter failures. Without a running flow it only
        // dismisses the dialog; otherwise it stops the countdown, resets the popup and shows the
        // message.
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
            timeoutDialog = null;
        }
        if (addUserState < 1
                || addUserState > 4) {
            // 没有添加流程正在进行中
            return;
        }
        timeHandler.removeCallbacksAndMessages(null);
        resetAddUserProgress();
        showErrorToast(message);
    }

    @Override
    public void onAddSucceed() {
        // 设置成功
        showOperationSucceed(true);
        // Redraws counts and the delete icon after a successful add.
        updateVerifyInfo();
    }

    @Override
    public void onConfigSucceed() {
        showSuccessToast(getString(R.string.business_sl_kConfigSucceed));
        // Rebuilds the fingerprint rows so the anti-hijacking change shows.
        fingerprintAdapter.reloadItems();
        fingerprintAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModifySucceed() {
        // The modify variant of the success popup; its text depends only on card versus other
        // modes.
        showOperationSucceed(false);
    }

    @Override
    public void onDeleteSucceed() {
        showSuccessToast(getString(R.string.business_sl_kDeleteSucceed));
        // A single credential was removed, so the screen stays and only texts and the delete icon
        // refresh.
        updateVerifyInfo();
    }

    @Override
    public void onDeleteUserSucceed() {
        showSuccessToast(getString(R.string.business_sl_kDeleteSucceed));
        Intent intent = new Intent();
        // Tells the caller the whole user was deleted before this screen closes.
        intent.putExtra("EXTRA_DELETE_USER", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int getAddState() {
        return addUserState;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        showErrorToast(message);
    }

    @Override
    public void showErrorToast(String message) {
        new ErrorSweetToast(this)
                .setCancelableOnTouchOutside(true)
                .setDetails(message)
                
                .show();
    }

    /**
     * Does nothing outside a running flow. Otherwise it moves to state 5, shows the success image
     * and a mode-specific text, hides the countdown and cancel button, and resets after 500 ms.
     */
    private void showOperationSucceed(boolean isAllSuccess) {
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
            timeoutDialog = null;
        }
        if (addUserState < 1
                || addUserState > 4) {
            // 没有添加流程正在进行中
            return;
        }
        addUserState = 5;
        timeHandler.removeCallbacksAndMessages(null);
        addUserIcon.setImageResource(R.mipmap.business_sl_pop_up_mask_ok_bg);
        if (isAllSuccess) {
            // 添加成功
            if (verifyMode == 2) {
                addUserMainTips.setText(R.string.business_sl_kAddFingerprintSucceed);
            } else if (verifyMode == 1) {
                addUserMainTips.setText(R.string.business_sl_kAddCardSucceed);
            } else {
                addUserMainTips.setText(R.string.business_sl_kAddPasswordSucceed);
            }
        } else {
            // 修改成功
            if (verifyMode == 1) {
                addUserMainTips.setText(R.string.business_sl_kModifyCardSucceed);
            } else {
                addUserMainTips.setText(R.string.business_sl_kModifyPasswordSucceed);
            }
        }
        addUserCountdownView.setVisibility(View.INVISIBLE);
        addUserCancelButton.setVisibility(View.INVISIBLE);
        // Queued on timeHandler, so a later removeCallbacksAndMessages(null) such as the one in
        // showAddProgress drops this reset. A back press before it runs sees state 5 and closes
        // the screen.
        timeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetAddUserProgress();
            }
        }, 500L);
    }

    private void showSuccessToast(String message) {
        new SuccessSweetToast(this)
                .setTitle(message)
                
                .show();
    }

    /**
     * Back never reaches the default handling directly; cancelAddUser decides whether the screen
     * finishes.
     */
    @Override
    public void onBackPressed() {
        cancelAddUser();
    }

    /**
     * Reached only from TimeHandler when the countdown hits zero.
     */
    private void handleAddTimeout() {
        // 添加超时
        onAddFailed(getString(R.string.business_sl_kAddTimeOut));
    }

    /**
     * In state 0 the screen closes. In state 5 the popup resets and the screen closes. In states 1
     * to 4 only the popup resets, and the screen stays open.
     */
    private void cancelAddUser() {
        if (addUserState == 0) {
            // 未开始添加直接返回
            finish();
        } else if (addUserState == 5) {
            // 添加成功，关闭弹窗，返回
            resetAddUserProgress();
            finish();
        } else {
            // 取消添加
            resetAddUserProgress();
        }
    }

    /**
     * Returns to state 0, hides the popup if it is showing, and restores the default icon, texts,
     * visibility and the "15" countdown text.
     */
    private void resetAddUserProgress() {
        addUserState = 0;
        // 隐藏弹窗
        if (addUserPopup.isShowing()) {
            addUserPopup.dismiss();
        }
        // 恢复弹窗内容
        addUserIcon.setImageResource(R.mipmap.business_sl_pop_up_mask_info_bg);
        addUserMainTips.setText(R.string.business_sl_kAddUserAuthTips);
        addUserSubTips.setText(R.string.business_sl_kValidateInTime);
        addUserCountdownView.setVisibility(View.VISIBLE);
        addUserCancelButton.setVisibility(View.VISIBLE);
        addUserTipsTime.setText("15");
    }

    /**
     * Static with a weak reference, so pending messages do not keep a destroyed activity in
     * memory; ticks after collection are dropped.
     */
    public static class TimeHandler extends Handler {
        private final WeakReference<UserVerifyModeDetailActivity> activityRef;

        TimeHandler(UserVerifyModeDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UserVerifyModeDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    // 添加倒计时
                    if (activity.addUserTipsTime == null) {
                        return;
                    }
                    TextView tipsView = null;
                    // Only the first tick arrives without obj. Each later tick carries the view it
                    // counts on.
                    if (msg.obj == null) {
                        tipsView = activity.addUserTipsTime;
                    } else {
                        tipsView = (TextView) msg.obj;
                    }
                    // Remaining seconds are parsed from the displayed text, decremented and
                    // written back.
                    int currentTime = Integer.parseInt(tipsView.getText().toString());
                    currentTime--;
                    tipsView.setText("" + currentTime);
                    // For example, after showAddProgress the text goes 15, 14 ... 1, 0 at
                    // one-second steps, and 0 triggers the timeout 15 seconds after the start.
                    if (currentTime > 0) {
                        Message nextMsg = this.obtainMessage();
                        nextMsg.what = 0;
                        nextMsg.obj = tipsView;
                        this.sendMessageDelayed(nextMsg, 1000);
                        return;
                    }
                    // Only reaching exactly zero reports a timeout.
                    if (currentTime == 0) {
                        // 添加超时
                        activityRef.get().handleAddTimeout();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this isActive() reports false, and the screen-on hold from onCreate is released.
        isActive = false;
        ScreenLockUtil.releaseScreenOn(this);
        if (presenter != null) {
            presenter.start();
        }
    }
}
