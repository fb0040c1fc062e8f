/*
 * Shows centered toasts through one shared Toast. The first call creates it from the application
 * context and centers it; later calls only change its text and duration, so a new message replaces
 * the one on screen instead of queuing behind it. Each public method fills the toast through
 * makeToast and then shows it.
 */
package hik.pm.tool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Built from the application context, so this long-lived field holds no Activity.
     */
    private static Toast toast;

    private ToastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    @SuppressLint("ShowToast")
    private static void makeToast(Context context, CharSequence message, int duration) {
        if (null == toast) {
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // Gravity is set only when the toast is created, and the reused toast keeps it.
            toast.setText(message);
            toast.setDuration(duration);
        }
    }

    @SuppressLint("ShowToast")
    private static void makeToast(Context context, int messageId, int duration) {
        if (null == toast) {
            toast = Toast.makeText(context.getApplicationContext(), messageId, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(messageId);
            toast.setDuration(duration);
        }
    }

    /**
     * 显示提示框
     *
     * @param context 应用上下文
     * @param message 提示文字
     */
    public static void show(Context context, CharSequence message) {
        makeToast(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        // makeToast always leaves toast non-null, so the show call cannot hit a null field.
        toast.show();
    }

    /**
     * show toast.
     *
     * @param context   Application context.
     * @param messageId String resource.
     */
    public static void show(Context context, int messageId) {
        makeToast(context.getApplicationContext(), messageId, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示一个长时间显示的提示
     *
     * @param context 应用上下文
     * @param message 提示内容
     */
    public static void showLong(Context context, CharSequence message) {
        makeToast(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }
}
