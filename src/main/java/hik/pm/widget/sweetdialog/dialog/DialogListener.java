package hik.pm.widget.sweetdialog.dialog;

import android.view.View;

/**
 * Reports which button of a {@link CommonDialog} was pressed: the left one cancels, the right one
 * confirms. The dialog is dismissed before either call.
 */
public interface DialogListener {

    void onCancel(View v);

    void onConfirm(View v);
}
