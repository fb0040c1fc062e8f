/*
 * Sets up the inherited cell input for numeric password entry, capped at the cell count, and turns
 * every text change into listener calls. After each edit the listener gets the text, then the text
 * with a completeness flag, then either onComplete or onIncomplete. With no listener set, edits
 * are not reported.
 */
package hik.pm.widget.modify.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import hik.pm.widget.keyboardview.PasswordInputView;

/**
 * The password box of ModifyNameDialog: a row of digit cells that tells its listener of each change
 * and whether all cells are filled.
 */
public class PasswordView extends PasswordInputView {

    public interface PasswordListener {
        void onIncomplete(String text);

        void onTextChanged(String changeText);

        void onPasswordInput(String text, boolean isComplete);

        void onComplete();
    }

    private PasswordListener passwordListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Length is capped at getPasswordLength as read here; this replaces any filters set
        // earlier on the field.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(getPasswordLength())});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordListener == null) {
                    return;
                }
                String text = s.toString();
                // Complete means exactly as many characters as cells: with 6 cells "123" is
                // incomplete and "123456" is complete, and an empty field counts as incomplete.
                boolean complete = text.length() == getPasswordLength();
                passwordListener.onTextChanged(text);
                passwordListener.onPasswordInput(text, complete);
                // onIncomplete gets the text but onComplete does not; read the text through
                // getPassword.
                if (complete) {
                    passwordListener.onComplete();
                } else {
                    passwordListener.onIncomplete(text);
                }
            }
        });
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public String getPassword() {
        return getText().toString();
    }
}
