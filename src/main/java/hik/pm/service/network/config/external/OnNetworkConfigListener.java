/*
 * Callbacks for the start, result and failure of a network configuration, each given a Context.
 */
package hik.pm.service.network.config.external;

import android.content.Context;

public interface OnNetworkConfigListener {
    void onConfigStart(Context context);

    void onConfigResult(Context context, boolean isKeepStay);

    void onConfigFailed(Context context);
}
