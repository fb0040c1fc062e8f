/*
 * Static toast state: the shown toast, its message, and the last show time and duration.
 */
package hik.pm.service.sinstaller.account.utils;

import android.widget.Toast;

public class MyToast {

    protected static Toast toast;
    private static String message = "";
    private static long lastShowTime = 0;
    private static long lastShowDuration = 0;

}
