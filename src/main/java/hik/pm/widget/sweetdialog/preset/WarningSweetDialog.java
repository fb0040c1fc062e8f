package hik.pm.widget.sweetdialog.preset;

import android.content.Context;

import hik.pm.widget.sweetdialog.R;
import hik.pm.widget.sweetdialog.SweetDialog;

/**
 * A sweet dialog that shows the warning image above its title and text.
 */
public class WarningSweetDialog extends SweetDialog {

    public WarningSweetDialog(Context context) {
        super(context);
        setCustomImageRes(R.drawable.widget_sd_warning_image);
    }
}
