/*
 * Hides the soft keyboard through the InputMethodManager; hideSoftKeyboard is an alias of
 * hideKeyboard.
 */
package hik.pm.tool.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    private KeyboardUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Hides the soft keyboard that the view's window shows.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup may give null, and then nothing is hidden; flag 0 asks for no special
        // hide behaviour.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(View view) {
        hideKeyboard(view);
    }
}
