package hik.pm.widget.sweetdialog.dialog;

import android.app.Activity;
import android.view.View;

import hik.pm.widget.sweetdialog.R;
import hik.pm.widget.sweetdialog.SweetDialog;

/**
 * A two-button sweet dialog built in one call: an optional image (-1 for none), a title, a text,
 * the cancel (left) and confirm (right) button texts and the listener told of the choice.
 */
public class CommonDialog extends SweetDialog {

    public CommonDialog(Activity activity, int imageRes, String title, String content,
                        String leftText, String rightText, final DialogListener listener) {
        super(activity);
        if (imageRes != -1) {
            setCustomImageRes(imageRes);
        }
        if (title != null) {
            setTitleText(title);
        }
        if (content != null) {
            setDetailsText(content);
        }
        setLeftButton(leftText, false, new OnSweetClickListener() {
            @Override
            public void onClick(SweetDialog sweetDialog) {
                sweetDialog.dismiss();
                if (listener != null) {
                    listener.onCancel(findViewById(R.id.left_button));
                }
            }
        });
        setRightButton(rightText, true, new OnSweetClickListener() {
            @Override
            public void onClick(SweetDialog sweetDialog) {
                sweetDialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(findViewById(R.id.right_button));
                }
            }
        });
    }
}
