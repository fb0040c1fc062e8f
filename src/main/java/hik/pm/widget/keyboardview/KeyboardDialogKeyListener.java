/*
 * Dialog key listener that consumes the back key while cancelable is false, so the dialog stays
 * open, and leaves every other key to default handling.
 */
package hik.pm.widget.keyboardview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyboardDialogKeyListener implements DialogInterface.OnKeyListener {

    boolean cancelable;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return !cancelable;

        return false;
    }
}
