/*
 * Extends SweetDialog so that imageFrame is emptied when content is ready and on every reset.
 */
package hik.pm.business.smartlock.common.widget;

import android.content.Context;

import hik.pm.widget.sweetdialog.SweetDialog;

/**
 * Custom sweet dialog.
 */

public class CustomSweetDialog extends SweetDialog {

    public CustomSweetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onContentReady() {
        imageFrame.removeAllViews();
    }

    @Override
    public SweetDialog reset() {
        // Cleared before the base reset runs, whose result is returned.
        imageFrame.removeAllViews();
        return super.reset();
    }
}
