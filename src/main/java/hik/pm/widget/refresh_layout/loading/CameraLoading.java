/*
 * Covers its area with a translucent dark layer that holds a spinner above a white message, and
 * starts hidden. show sets the message and makes the layer visible. hide takes the layer out of
 * the layout again, and setLoadMessage changes the text without changing visibility.
 */
package hik.pm.widget.refresh_layout.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading overlay: a spinner above a message, shown with show(message) and removed with hide().
 */
public class CameraLoading extends LinearLayout {

    private final TextView message;

    public CameraLoading(Context context) {
        this(context, null);
    }

    public CameraLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Because the layer is clickable it takes taps itself, so views beneath it do not receive
        // them while it is shown.
        setClickable(true);
        addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        addView(message);
        setBackgroundColor(0x99000000);
        // GONE keeps the hidden overlay from taking any space in the layout.
        setVisibility(GONE);
    }

    public void show(int messageRes) {
        setLoadMessage(messageRes);
        setVisibility(VISIBLE);
    }

    public void setLoadMessage(int messageRes) {
        message.setText(messageRes);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
