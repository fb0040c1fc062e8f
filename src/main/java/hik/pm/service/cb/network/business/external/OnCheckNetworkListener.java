/*
 * One-method callback taking a Context; CheckNetworkManager's getter returns this type.
 */
package hik.pm.service.cb.network.business.external;

import android.content.Context;

public interface OnCheckNetworkListener {
    /**
     * 检查网络的回调
     */
    void onNetworkChecked(Context context);
}
