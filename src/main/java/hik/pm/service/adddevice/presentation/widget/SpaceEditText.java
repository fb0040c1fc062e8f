/*
 * An edit text reports each finished edit to one listener as a string with every space removed,
 * while the field itself keeps the spaces the user typed. The watcher is added in the constructor.
 * The listener can be set or replaced at any time, and edits made before one is set are not
 * reported.
 */
package hik.pm.service.adddevice.presentation.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Serial-number field: each change is handed to the AfterTextChangedListener with the spaces taken
 * out.
 */
public class SpaceEditText extends AppCompatEditText {
    private AfterTextChangedListener afterTextChangedListener;

    public SpaceEditText(Context context) {
        this(context, null);
    }

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (afterTextChangedListener != null) {
                    // Only the plain space character is removed, so "AB 12 CD" becomes "AB12CD";
                    // tabs and other whitespace stay in the string.
                    afterTextChangedListener.afterTextChanged(s.toString().replace(" ", ""));
                }
            }
        });
    }

    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        this.afterTextChangedListener = listener;
    }

    public interface AfterTextChangedListener {
        void afterTextChanged(String s);
    }
}
