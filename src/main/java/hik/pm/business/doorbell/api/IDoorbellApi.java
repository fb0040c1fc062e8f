/*
 * Entry points other modules call to refresh doorbells and open a detail page.
 */
package hik.pm.business.doorbell.api;

import android.content.Context;

public interface IDoorbellApi {

    void devicesUpdated();

    void startDoorbellDetailPage(Context context, String serial);

}
