/*
 * Sets the view field to VISIBLE when run; view must be assigned first, or run throws.
 */
package hik.pm.widget.augustus.window.display.base;

import android.view.View;

class ShowViewRunnable implements Runnable {

    View view;

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
