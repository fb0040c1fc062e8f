/*
 * Shows a modal update prompt with an update button, a cancel button and an optional check box.
 * Each button closes the dialog and then passes the check box state to the listener. The check box
 * visibility is read only once, when the view is built on the first show, so it has to be set
 * before that.
 */
package com.hikvision.cloudlink.my.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.hikvision.cloudlink.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private CheckBox checkBox;
    private UpdateClickListener listener;
    private Context context;
    /**
     * Defaults to visible; only applied when initView runs.
     */
    private boolean checkBoxVisible = true;

    public UpdateDialog(@NonNull Context context, UpdateClickListener listener) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Has no effect once the dialog has been shown, because the view is already built.
     */
    public void setCheckBoxVisible(boolean checkBoxVisible) {
        this.checkBoxVisible = checkBoxVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only taps outside the dialog are blocked; the back key still cancels it, and in that
        // case neither listener method is called.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.sentinels_update_dialog, null);
        setContentView(view);
        ((Button) view.findViewById(R.id.update_right_button)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.update_left_button)).setOnClickListener(this);
        checkBox = view.findViewById(R.id.update_cb);
        checkBox.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The right button means update and the left button means cancel; any other view is
        // ignored.
        switch (view.getId()) {
            case R.id.update_right_button:
                dismiss();
                if (listener != null) {
                    // The check box state is reported even when the box is hidden.
                    listener.onUpdate(checkBox.isChecked());
                }
                break;
            case R.id.update_left_button:
                dismiss();
                if (listener != null) {
                    listener.onCancel(checkBox.isChecked());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The flag is true when the user ticked the box to stop being reminded about this version.
     */
    public interface UpdateClickListener {

        void onUpdate(boolean markAsIgnored);

        void onCancel(boolean markAsIgnored);
    }
}
