/*
 * Extends PCFishEyeParam with one extra float, passed as the ninth constructor argument after the
 * eight base values; the no-argument constructor leaves it at zero.
 */
package hik.pm.service.player.param.p;

public class PCFishEyeParamV3 extends PCFishEyeParam {
    private float extra = 0;

    public PCFishEyeParamV3() {
        super();
    }

    public PCFishEyeParamV3(float mPhi, float mTheta, float mRho, float mFocus,
                            float mLeft, float mTop, float mRight, float mBottom, float extra) {
        super(mPhi, mTheta, mRho, mFocus, mLeft, mTop, mRight, mBottom);
        this.extra = extra;

    }

    public float getExtra() {
        return extra;
    }
}
