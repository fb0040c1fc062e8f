/*
 * Callback asked to configure a net box, given a Context.
 */
package hik.pm.business.smartlock.api;

import android.content.Context;

public interface OnBleConfigNetBoxListener {
    void onConfigNetBox(Context context);
}
