/*
 * Sets the view field to GONE when run; view must be assigned first, or run throws.
 */
package hik.pm.widget.augustus.window.display.base;

import android.view.View;

class HideViewRunnable implements Runnable {

    View view;

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
