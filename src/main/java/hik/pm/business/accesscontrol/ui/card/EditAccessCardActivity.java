/*
 * Lets the user rename or delete one existing access card. start() stores the card and the device
 * serial in static fields before launching the activity, so onCreate and the listeners read them
 * from there and not from the intent. Save sends presenter.modifyCard a new CardInfo with the
 * original card number and the trimmed new name. Delete asks for confirmation and then passes the
 * stored card to presenter.deleteCard. A success toast from the presenter is followed one second
 * later by a return to the card manager, and name edits pass the same byte-length filter and
 * reverting watcher as the add screen.
 */
package hik.pm.business.accesscontrol.ui.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hik.pm.business.accesscontrol.R;
import hik.pm.business.accesscontrol.presenter.card.EditCardContract;
import hik.pm.business.accesscontrol.presenter.card.EditCardPresenter;
import hik.pm.business.accesscontrol.ui.BaseFuncActivity;
import hik.pm.business.accesscontrol.util.GB2312;
import hik.pm.business.accesscontrol.util.MaxByteLengthFilter;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.CommonDialog;
import hik.pm.widget.titlebar.TitleBar;

public class EditAccessCardActivity extends BaseFuncActivity implements EditCardContract.IView {
    /**
     * Static, so they outlive the activity instance and are overwritten by every start() call;
     * nothing here clears them when the screen closes.
     */
    private static String deviceSerial;
    private static CardInfo cardInfo;
    private EditCardContract.IPresenter presenter;
    private EditText userNameEdit;
    private View deleteButton;
    private View confirmSaveButton;
    private Handler handler = new Handler();

    /**
     * Use this instead of a plain Intent: the card travels only through the static fields set
     * here, and the intent carries no extras.
     */
    public static void start(Context context, String deviceSerial, @NonNull CardInfo cardInfo) {
        Intent intent = new Intent(context, EditAccessCardActivity.class);
        EditAccessCardActivity.deviceSerial = deviceSerial;
        EditAccessCardActivity.cardInfo = cardInfo;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored in a new process, the card handed to start() is gone: close instead of editing nothing.
        if (cardInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.business_access_control_activity_edit_access_card);

        TextView cardNoTextView = (TextView) findViewById(R.id.card_number);
        userNameEdit = (EditText) findViewById(R.id.user_name);
        // The watcher is attached before the name is filled in below, so that first setText runs
        // through validation and sets the save button state.
        userNameEdit.addTextChangedListener(textWatcher);
        userNameEdit.setFilters(new InputFilter[]{filter});
        confirmSaveButton = findViewById(R.id.confirm_save);
        confirmSaveButton.setOnClickListener(saveClickListener);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        initTitleBar(titleBar);

        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is deleted only after the user confirms, and the whole stored card is
                // passed to the presenter.
                final CommonDialog dialog = new CommonDialog(EditAccessCardActivity.this);
                dialog.setDetailText(R.string.business_access_control_kConfirmDeleteDetail)
                        .setOnConfirmListener(new CommonDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                                presenter.deleteCard(cardInfo);
                            }
                        });
                dialog.show();
            }
        });

        if (cardInfo != null) {
            cardNoTextView.setText(cardInfo.getCardNo());
            userNameEdit.setText(cardInfo.getUserName());
        }

        // Puts focus on the name field so editing can start at once.
        userNameEdit.requestFocus();

        // The constructor must register the presenter through setPresenter, because presenter.init
        // is called on it right after.
        new EditCardPresenter(this);
        presenter.init(deviceSerial);
    }

    private void initTitleBar(TitleBar titleBar) {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                onBackPressed();
            }
        }).setLeftIcon(R.mipmap.business_access_control_back_icon_dark)
                .setRightVisible(false)
                .setTitleTextColor(R.color.editTextViewTextColor)
                .setTitleBarBackground(android.R.color.white);
        if (cardInfo != null) {
            // The title shows the name the card had when the screen opened; it does not change as
            // the name is edited.
            titleBar.setTitle(cardInfo.getUserName());
        }
        StatusBarUtil.setLightMode(this);
    }


    @Override
    public void showToast(String message) {
        // Unlike the add screen, this shows the presenter's own message. After 1000 ms the user is
        // sent to the card manager.
        super.showToast(message);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                returnToCardManager();
            }
        }, 1000);
    }

    /**
     * Starts the card manager without finishing this screen.
     */
    private void returnToCardManager() {
        hideSoftKeyboard();
        Intent intent = new Intent(this, AccessCardManagerActivity.class);
        startActivity(intent);
    }

    @Override
    public void setPresenter(EditCardContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending return so no activity is started after this one is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The card number comes from the stored card, not from the UI, so only the name can change.
     * For example, "  Front Desk " is saved as "Front Desk".
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String userName = userNameEdit.getText().toString().trim();
            CardInfo card = new CardInfo();
            card.setCardNo(cardInfo.getCardNo());
            card.setUserName(userName);
            presenter.modifyCard(card);
        }
    };

    /**
     * Follows the same rules as the add screen's watcher. previousText keeps the pre-edit text for
     * undo, and ignoreChange set to false marks the one callback caused by restoreText, which is
     * skipped.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private String previousText = "";
        private boolean ignoreChange = true;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
            if (previousText.length() == 0) {
                confirmSaveButton.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!ignoreChange) {
                ignoreChange = true;
                return;
            }
            String inputString = s.toString();
            boolean isGen2312 = GB2312.isAllGb2312(inputString) && GB2312.isEncodableInGb2312(inputString);
            // Rejects &, <, >, ' and ", and text that fails the GB2312 checks. The length > 0
            // guard groups only with the first four tests.
            if ((inputString.length() > 0) && ((((
                    inputString.contains("&")) || (inputString.contains("<")))
                    || (inputString.contains(">"))) || (inputString.contains("'")))
                    || (inputString.contains("\""))
                    || (!isGen2312)) {
                EditAccessCardActivity.this.showWarning(R.string.business_access_control_kErrorUnsupportedCharacterByDevice);
                // Reverting re-enters this watcher through setText. That nested call only resets
                // ignoreChange, and the button check below then reads the restored text.
                restoreText();
            }
            String userName = userNameEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(userName)) {
                confirmSaveButton.setEnabled(true);
            } else {
                confirmSaveButton.setEnabled(false);
            }
        }

        // Puts back the text from before the change; the next afterTextChanged call is skipped.
        private void restoreText() {
            ignoreChange = false;
            userNameEdit.setText(previousText);
            userNameEdit.setSelection(userNameEdit.length());
        }
    };

    /**
     * Caps the name at 32 by MaxByteLengthFilter's measure and shows a warning whenever input is
     * filtered.
     */
    private InputFilter filter = new MaxByteLengthFilter(32, new MaxByteLengthFilter.OnTextFilteredListener() {
        @Override
        public void onTextFiltered(CharSequence source, CharSequence filtered) {
            EditAccessCardActivity.this.showWarning(R.string.business_access_control_kErrorTextTooLong);
        }
    });
}
