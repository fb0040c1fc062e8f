/*
 * Finishes the held VolumeConfigActivity when the dialog is dismissed; activity must be set
 * beforehand.
 */
package hik.pm.business.doorbell.ui.config;

import android.content.DialogInterface;

class VolumeConfigDismissListener implements DialogInterface.OnDismissListener {
    VolumeConfigActivity activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
