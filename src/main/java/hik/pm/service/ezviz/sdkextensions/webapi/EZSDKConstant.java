/*
 * Defines two enums: EzvizPlatform lists open and global variants of three environments, and
 * EZSDKType selects the backend switchSdkType builds, tagged 0 or 1.
 */
package hik.pm.service.ezviz.sdkextensions.webapi;

public class EZSDKConstant {
    public enum EzvizPlatform {
        OPEN_PB,
        GLOBAL_PB,
        OPEN_TEST,
        GLOBAL_TEST,
        OPEN_ONLINE,
        GLOBAL_ONLINE
    }

    public enum EZSDKType {
        OPEN_SDK_TYPE(0),
        GLOBAL_SDK_TYPE(1);

        private int value;

        EZSDKType(int value) {
            this.value = value;
        }
    }

}
