package hik.pm.widget.popview;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One item of a pop menu: its icon and its text.
 */
public class ResArray {

    @DrawableRes
    public final int iconRes;
    @StringRes
    public final int textResId;

    public ResArray(@DrawableRes int iconRes, @StringRes int textResId) {
        this.iconRes = iconRes;
        this.textResId = textResId;
    }
}
