package hik.pm.business.augustus.video.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returning true consumes every key event, including Back.
 */
class EnterStreamPasswordDialog$1 implements DialogInterface.OnKeyListener {
    EnterStreamPasswordDialog$1() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // consumes every key event
        return true;
    }
}
