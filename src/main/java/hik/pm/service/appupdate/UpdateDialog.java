/*
 * Shows the update prompt with a confirm button, a cancel button and an optional "stop reminding"
 * checkbox. Each button dismisses the dialog and then reports the checkbox state to the
 * UpdateClickListener. setShowCheckBox has to be called before the first show(), because the
 * visibility is only applied in initViews, which onCreate runs once. Outside taps do not close the
 * dialog, but the back key still can, since it stays cancelable; in that case neither callback
 * runs.
 */
package hik.pm.service.appupdate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

/**
 * APP更新提示框
 */

public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; onClick checks it before each callback, so the buttons then only dismiss the
     * dialog.
     */
    private UpdateClickListener clickListener;//监听界面事件
    private Button rightButton;//确定按钮
    private Button leftButton;//取消按钮
    private CheckBox checkBox;
    private Context context;
    /**
     * Read only in initViews, so changing it after the dialog has been created has no effect.
     */
    private boolean showCheckBox = true;//是否显示禁止更新选项

    public UpdateDialog(@NonNull Context context, UpdateClickListener clickListener) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only outside taps are blocked; the dialog's default cancelable setting is left as it is.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        View itemView = LayoutInflater.from(context).inflate(R.layout
                        .service_au_update_dialog,
                null);
        setContentView(itemView);

        rightButton = (Button) itemView.findViewById(R.id.update_right_button);
        rightButton.setOnClickListener(this);

        leftButton = (Button) itemView.findViewById(R.id.update_left_button);
        leftButton.setOnClickListener(this);

        checkBox = (CheckBox) itemView.findViewById(R.id.update_cb);
        // A hidden (GONE) checkbox still exists, and onClick still reads its state for both
        // callbacks.
        if (showCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, so a listener that starts another activity does so with
        // the dialog already gone.
        if (v == rightButton) {
            dismiss();
            if (clickListener != null) {
                clickListener.onConfirm(checkBox.isChecked());
            }
        } else if (v == leftButton) {
            dismiss();
            if (clickListener != null) {
                clickListener.onCancel(checkBox.isChecked());
            }
        }
    }

    /**
     * 自定义接口回调
     */
    public interface UpdateClickListener {
        /**
         * isStopRemind is the checkbox state at the moment of the click, for both buttons.
         */
        void onConfirm(boolean isStopRemind);

        void onCancel(boolean isStopRemind);
    }
}
