/*
 * Lets the user register a new access card. The card number is requested from the presenter when
 * the screen opens, when the get-number button is pressed, and on retry; the user types the name,
 * and confirm sends both to the presenter as a CardInfo. The presenter answers through the IView
 * callbacks. These show a blocking dialog while the number is fetched, a retry dialog on failure,
 * and a success toast followed one second later by the card manager screen. Name input passes
 * through a byte-length filter and a TextWatcher that reverts characters the device can't store
 * and enables confirm only while the trimmed name is non-empty.
 */
package hik.pm.business.accesscontrol.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import hik.pm.business.accesscontrol.R;
import hik.pm.business.accesscontrol.presenter.card.AddCardContract;
import hik.pm.business.accesscontrol.presenter.card.AddCardPresenter;
import hik.pm.business.accesscontrol.ui.BaseFuncActivity;
import hik.pm.business.accesscontrol.util.GB2312;
import hik.pm.business.accesscontrol.util.MaxByteLengthFilter;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.CommonDialog;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.titlebar.TitleBar;

public class AddAccessCardActivity extends BaseFuncActivity implements AddCardContract.IView {
    private AddCardContract.IPresenter presenter;
    private EditText cardNumberEdit;
    private EditText userNameEdit;
    private SweetDialog dialog;
    private View confirmButton;
    /**
     * Shared by the confirm and get-number buttons, and branches on the view id. On confirm both
     * fields are trimmed before they go into the CardInfo, so "  12 " is sent as "12".
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.confirm_add) {
                String cardNumber;
                String userName;
                cardNumber = cardNumberEdit.getText().toString().trim();
                userName = userNameEdit.getText().toString().trim();
                CardInfo card = new CardInfo();
                card.setUserName(userName);
                card.setCardNo(cardNumber);
                presenter.addCard(card);
            } else if (v.getId() == R.id.get_card_number) {
                presenter.loadNewCardNo();
            }
        }
    };
    /**
     * Main-thread handler that holds the delayed return to the card manager; onDestroy clears it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_access_control_activity_add_access_card);
        initTitleBar((TitleBar) findViewById(R.id.title_bar));
        confirmButton = findViewById(R.id.confirm_add);
        confirmButton.setOnClickListener(clickListener);
        cardNumberEdit = (EditText) findViewById(R.id.card_number);
        userNameEdit = (EditText) findViewById(R.id.user_name);
        userNameEdit.addTextChangedListener(new InputTextWatcher(userNameEdit));
        userNameEdit.setFilters(new InputFilter[]{filter});
        findViewById(R.id.get_card_number).setOnClickListener(clickListener);

        String deviceSerial = "";
        if (getIntent() != null) {
            // getStringExtra gives null when the extra is absent, so deviceSerial keeps its ""
            // default only when there is no intent at all.
            deviceSerial = getIntent().getStringExtra("DEVICE_SERIAL");
        }

        // The presenter field is assigned only in setPresenter, so this constructor has to
        // register itself there before init is called on the next line. The first number fetch
        // starts right after init.
        new AddCardPresenter(this);
        presenter.init(deviceSerial);
        presenter.loadNewCardNo();
    }

    private void initTitleBar(TitleBar titleBar) {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                onBackPressed();
            }
        }).setLeftIcon(R.mipmap.business_access_control_back_icon_dark).setRightVisible(false)
                .setTitleRes(R.string.business_access_control_kTitleAddTheCard)
                .setTitleTextColor(R.color.editTextViewTextColor)
                .setTitleBarBackground(android.R.color.white);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void showProgress() {
        // A new dialog is built on each call and can't be cancelled by touch or back, so the user
        // waits for the fetch. hideProgress dismisses whichever dialog was created last.
        dialog = new SweetDialog(this);
        dialog.setTitleTextRes(R.string.business_access_control_kObtainCardNumberTitle);
        dialog.setCustomImageRes(R.drawable.business_access_control_add_card_notice_icon);
        dialog.setDetailsTextRes(R.string.business_access_control_kObtainCardNumberMessage);
        dialog.withCanceledOnTouchOutside(false);
        dialog.withCancelable(false);
        dialog.show();
    }

    @Override
    public void hideProgress() {
        if (dialog != null) {
            dialog.dismissWithAnimation();
        }
    }

    @Override
    public void showNewCardNo(String cardNo) {
        cardNumberEdit.setText(cardNo);
    }

    @Override
    public void showLoadCardNoError(String message) {
        // Try again dismisses the dialog and repeats loadNewCardNo, so the user can retry a failed
        // fetch without leaving the screen.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setDetailText(message).setConfirmText(R.string.business_access_control_kTryAgain);
        dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                presenter.loadNewCardNo();
            }
        });
        dialog.show();
    }

    @Override
    public void showToast(String message) {
        // The incoming message is ignored and the fixed add-succeeded text is shown instead. After
        // 1000 ms the user is taken to the card manager.
        super.showToast(getString(R.string.business_access_control_kAddSucceed));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                returnToCardManager();
            }
        }, 1000);
    }

    /**
     * Starts the card manager screen without finishing this one.
     */
    private void returnToCardManager() {
        hideSoftKeyboard();
        Intent intent = new Intent(this, AccessCardManagerActivity.class);
        startActivity(intent);
    }

    @Override
    public void showLoading(String message) {
        // The passed message is replaced by the fixed adding text.
        super.showLoading(getString(R.string.business_access_control_kAdding));
    }

    @Override
    public void setPresenter(AddCardContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending return-to-manager runnable so it can't start an activity after this
        // one is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Caps the name at 32 by MaxByteLengthFilter's measure and shows a warning whenever input is
     * filtered.
     */
    private InputFilter filter = new MaxByteLengthFilter(32, new MaxByteLengthFilter.OnTextFilteredListener() {
        @Override
        public void onTextFiltered(CharSequence source, CharSequence filtered) {
            AddAccessCardActivity.this.showWarning(R.string.business_access_control_kErrorTextTooLong);
        }
    });

    /**
     * Validates edits to one EditText. previousText holds the text from before the current edit
     * and is used to undo a rejected edit. ignoreChange is true in normal operation and false only
     * for the single afterTextChanged call caused by restoreText's own setText.
     */
    private class InputTextWatcher implements TextWatcher {
        private final EditText editText;
        private String previousText = "";
        private boolean ignoreChange = true;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captured before every edit. If the field was empty, confirm is disabled up front and
            // afterTextChanged decides whether to enable it again; for example, typing "a" into an
            // empty name disables it and then re-enables it.
            previousText = s.toString();
            if (previousText.length() == 0) {
                confirmButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses up the skip that restoreText requested and sets the flag back for the next
            // edit.
            if (!ignoreChange) {
                ignoreChange = true;
                return;
            }
            // Card-number branch: confirm is enabled only when the trimmed text is non-empty.
            if (editText == cardNumberEdit) {
                if (TextUtils.isEmpty(cardNumberEdit.getText())) {
                    confirmButton.setEnabled(false);
                    return;
                }
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            } else if (editText == userNameEdit) {
                String inputString = s.toString();
                // isGen2312 is true only when both GB2312 checks pass.
                boolean isGen2312 = GB2312.isAllGb2312(inputString) && GB2312.isEncodableInGb2312(inputString);
                // Rejects text containing &, <, >, ' or ", and text that fails the GB2312 checks.
                // By its grouping, the length > 0 guard applies only to the &, <, > and ' tests;
                // the " test and the GB2312 check are ORed outside it.
                if ((inputString.length() > 0) && ((((
                        inputString.contains("&")) || (inputString.contains("<")))
                        || (inputString.contains(">"))) || (inputString.contains("'")))
                        || (inputString.contains("\""))
                        || (!isGen2312)) {
                    AddAccessCardActivity.this.showWarning(R.string.business_access_control_kErrorUnsupportedCharacterByDevice);
                    // Resets the text to previousText. setText fires this watcher again
                    // synchronously, and that nested call is skipped; execution then continues
                    // below with the restored text.
                    restoreText();
                }
                // Read from the field, not from s, so after a restore the button state reflects
                // the restored name.
                String userName = userNameEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(userName)) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        }

        // Puts back the text from before the change; the next afterTextChanged call is skipped.
        private void restoreText() {
            ignoreChange = false;
            editText.setText(previousText);
            editText.setSelection(editText.length());
        }
    }
}
