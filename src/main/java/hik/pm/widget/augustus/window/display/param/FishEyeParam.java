/*
 * Holds a fisheye window's mount type, correction version and sub port, plus a nested
 * AugustusFishEyeParam. Defaults are NONE, V_3 and -1. A null mount type is read as NONE by
 * getMountType and hasMountType.
 */
package hik.pm.widget.augustus.window.display.param;

import hik.pm.widget.augustus.window.display.enums.FISH_EYE_MOUNT_TYPE;
import hik.pm.widget.augustus.window.display.enums.FISH_EYE_VERSION;
import hik.pm.widget.augustus.window.display.param.entity.AugustusFishEyeParam;

public class FishEyeParam implements Cloneable {
    private FISH_EYE_MOUNT_TYPE mMountType = FISH_EYE_MOUNT_TYPE.NONE;
    private FISH_EYE_VERSION mFECVersion = FISH_EYE_VERSION.V_3;
    private int mFECSubPort = -1;
    private AugustusFishEyeParam mAugustusFishEyeParam = new AugustusFishEyeParam();

    public FishEyeParam() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public boolean hasMountType() {
        return mMountType != null && !FISH_EYE_MOUNT_TYPE.NONE.equals(mMountType);
    }

    public FISH_EYE_MOUNT_TYPE getMountType() {
        return mMountType == null ? FISH_EYE_MOUNT_TYPE.NONE : mMountType;
    }

    public void setMountType(FISH_EYE_MOUNT_TYPE mountType) {
        mMountType = mountType;
    }

    /**
     * Unlike getMountType, this never treats null as NONE: with null stored, isMountType(NONE) is
     * false while getMountType returns NONE.
     */
    public boolean isMountType(FISH_EYE_MOUNT_TYPE type) {
        return mMountType != null && mMountType.equals(type);
    }

    public void resetAugustusParam() {
        getAugustusFishEyeParam().reset();
    }

    public FISH_EYE_VERSION getFecVersion() {
        return mFECVersion;
    }

    public int getFecSubPort() {
        return mFECSubPort;
    }

    public void setFecSubPort(int fecSubPort) {
        mFECSubPort = fecSubPort;
    }

    /**
     * Creates the nested param lazily when it is null, so this getter never returns null.
     */
    public AugustusFishEyeParam getAugustusFishEyeParam() {
        if (mAugustusFishEyeParam == null) {
            mAugustusFishEyeParam = new AugustusFishEyeParam();
        }
        return mAugustusFishEyeParam;
    }

    /**
     * A field-by-field clone, so the copy shares the same AugustusFishEyeParam object, and
     * resetAugustusParam on either one resets both. The catch branch is not reached because this
     * class implements Cloneable.
     */
    public FishEyeParam copy() {
        try {
            return (FishEyeParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "FishEyeParam{" +
                "mMountType=" + mMountType +
                ", mFECVersion=" + mFECVersion +
                ", mFECSubPort=" + mFECSubPort +
                ", mAugustusFishEyeParam=" + mAugustusFishEyeParam +
                '}';
    }
}
