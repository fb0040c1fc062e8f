package hik.pm.sdk.hcnetsdk;

import com.sun.jna.Native;

/**
 * The one {@link HCNetSDKByJNA}: the native device SDK when its library loads, else the in-memory
 * device that the com.hikvision.netsdk stand-in keeps ({@link StandInNetSDK}).
 */
public final class HCNetSDKJNAInstance {

    private static final String LIBRARY = "hcnetsdk";

    private static volatile HCNetSDKByJNA instance;

    private HCNetSDKJNAInstance() {
    }

    public static HCNetSDKByJNA getInstance() {
        if (instance == null) {
            synchronized (HCNetSDKJNAInstance.class) {
                if (instance == null) {
                    instance = load();
                }
            }
        }
        return instance;
    }

    private static HCNetSDKByJNA load() {
        try {
            return Native.load(LIBRARY, HCNetSDKByJNA.class);
        } catch (UnsatisfiedLinkError e) {
            return new StandInNetSDK();
        }
    }
}
