/*
 * Stores the device manufacturer name in lower case once, when the class loads.
 */
package hik.pm.tool.permission;

import android.os.Build;

final class PermissionSettingPage {

    private static final String manufacturerLowerCase = Build.MANUFACTURER.toLowerCase();

}
