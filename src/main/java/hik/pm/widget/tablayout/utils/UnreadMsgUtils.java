/*
 * Sizes and fills an unread-message badge view according to a count, or returns at once when the
 * view is null.
 */
package hik.pm.widget.tablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import hik.pm.widget.tablayout.MsgView;

public class UnreadMsgUtils {
    /**
     * The badge's layout params are cast, so its parent must be a RelativeLayout. A count of zero
     * or less gives a bare 5dp dot with no stroke or text. A count from 1 to 9 gives an 18dp
     * square, so at density 2 a count of 5 becomes 36x36 px. A count from 10 to 99 wraps the text
     * with 6dp side padding, and 100 or more shows 99+.
     */
    public static void showUnreadCount(MsgView msgView, int number) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);

        if (number <= 0) {
            msgView.setStrokeWidth(0);
            msgView.setText("");
            params.width = (int) (5 * dm.density);
            params.height = (int) (5 * dm.density);
            msgView.setLayoutParams(params);
        } else {
            params.height = (int) (18 * dm.density);
            if (number > 0 && number < 10) {
                params.width = (int) (18 * dm.density);
                msgView.setText(number + "");
            } else if (number > 9 && number < 100) {
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText(number + "");
            } else {
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(params);
        }
    }
}
