/*
 * Holds one static Context, set by setContext, which LeaveMsgDownloadBusiness reads while its
 * class initializes.
 */
package hik.pm.service.ezviz.message.common;

import android.content.Context;

public class EzvizMessageHelper {
    public static Context context;
    
    public static void setContext(Context context) {
        EzvizMessageHelper.context = context;
    }
}
