package hik.pm.widget.sweetdialog.preset;

import android.content.Context;

import hik.pm.widget.sweetdialog.R;
import hik.pm.widget.sweetdialog.SweetDialog;

/**
 * A sweet dialog that shows the error image above its title and text.
 */
public class ErrorSweetDialog extends SweetDialog {

    public ErrorSweetDialog(Context context) {
        super(context);
        setCustomImageRes(R.drawable.widget_sd_error_image);
    }
}
