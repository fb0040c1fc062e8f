package hik.pm.widget.keyboardview;

import android.app.Dialog;
import android.inputmethodservice.KeyboardView;

import java.lang.reflect.Method;

/** Typing on the app's keyboard dialogs in the tests. */
public final class KeyTaps {
    private KeyTaps() {
    }

    /** Types on the keys of a keyboard dialog, as its key taps report them. */
    public static void type(Dialog keyboardDialog, String keys) throws Exception {
        KeyboardView keyboard = keyboardDialog.findViewById(hik.pm.widget.R.id.keyboard_view);
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keyTaps = (KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard);
        for (char key : keys.toCharArray()) {
            keyTaps.onKey(key, new int[]{key});
        }
    }
}
