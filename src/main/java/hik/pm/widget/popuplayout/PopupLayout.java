package hik.pm.widget.popuplayout;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

/**
 * Wrapper over PopupDialog, built only through create(). Options reach the window when the
 * dialog's onCreate runs, so set them before the first show.
 */
public class PopupLayout {
    /**
     * gravity from left
     */
    public static int LEFT = Gravity.LEFT;
    /**
     * gravity from right
     */
    public static int RIGHT = Gravity.RIGHT;
    /**
     * gravity from center
     */
    public static int CENTER = Gravity.CENTER;
    /**
     * gravity from top
     */
    public static int TOP = Gravity.TOP;
    /**
     * gravity from bottom
     */
    public static int BOTTOM = Gravity.BOTTOM;

    public interface DismissListener {
        void onDismiss3();
    }

    private PopupDialog dialog;
    private PopupLayout.DismissListener dismissListener;

    /**
     * show a view in a Dialog, same as a popupWindow
     */
    private PopupLayout() {
    }

    /**
     * create a new Dialog object
     *
     * @param context used to construct {@link android.app.Dialog}
     * @param content shown view
     */
    public static PopupLayout create(Context context, View content) {
        PopupLayout layout = new PopupLayout();

        layout.dialog = new PopupDialog(context);
        layout.dialog.setContent(content);

        // Bound once here. The listener field is read on every dismiss, so setDismissListener
        // works at any time, and null silences it.
        layout.bindDismissListener();

        return layout;
    }

    private void bindDismissListener() {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (null != dismissListener) {
                    dismissListener.onDismiss3();
                }
            }
        });
    }

    public void setUseBackground(boolean use) {
        if (null != dialog) {
            dialog.setUseBackground(use);
        }
    }

    /**
     * allow or disable view to be cancelled when touch outside shown view
     *
     * @param close close on touch outside
     */
    public void setCloseOnTouchOutside(boolean close) {
        if (null != dialog) {
            dialog.setCloseOnTouchOutside(close);
            // Turning close-on-outside on also turns on back-key cancel. Turning it off leaves
            // back-key cancel as it was.
            if (close) {
                dialog.setBackCancelable(true);
            }
        }
    }

    /**
     * allow or disable view to be cancelled when press back key
     */
    public void setBackCancelable(boolean cancel) {
        if (null != dialog) {
            dialog.setBackCancelable(cancel);
        }
    }

    /**
     * @see PopupLayout#showWithGravity(int)
     */
    public void showAtBottom() {
        showWithGravity(BOTTOM);
    }

    /**
     * show view with the given gravity
     *
     * @param gravity shown gravity
     */
    public void showWithGravity(int gravity) {
        if (null == dialog) {
            Log.e("PopupLayout", "Dialog init error,it's null");
            return;
        }
        // The gravity is stored before show(), and the dialog applies it in onCreate.
        dialog.setGravity(gravity);
        dialog.show();
    }

    /**
     * set the height of shown view
     *
     * @param height height
     * @param isDp   whether the height is measured by dp
     */
    public void setHeight(int height, boolean isDp) {
        if (isDp) {
            // Truncates to whole pixels: 100 dp at density 2.0 gives 200 px, and 15 dp at 1.5
            // gives 22 px.
            dialog.setHeight(dpToPx(dialog.getContext(), height));
        } else {
            dialog.setHeight(height);
        }
    }

    public void hide() {
        if (null != dialog) {
            // hide() keeps the dialog for a later show and does not fire the dismiss listener.
            // dismiss() does fire it.
            dialog.hide();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setDismissListener(PopupLayout.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * convert dp to px
     */
    private static int dpToPx(Context context, int value) {
        if (null == context) {
            // With no context the result is 0, which setWindowSize treats as an explicit zero
            // size.
            return 0;
        }
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
