/*
 * Holds seven per-camera capability flags (live play, playback, capture, record, talk, PTZ,
 * fish-eye wide view), which AuthorizationManager reads through the CameraInfoEx cache entry.
 * Every flag starts true, so an instance whose setters are never called reports every capability
 * as allowed.
 */
package hik.pm.business.augustus.video.authorization;

/**
 * 功能说明: 鉴权信息
 */
public class AuthorizationInfo {

    /**
     * Read by AuthorizationManager.filterCamera for list type 0; false hides the camera from the
     * preview channel list.
     */
    private boolean supportLivePlay = true;

    public boolean getSupportLivePlay() {
        return supportLivePlay;
    }

    public void setSupportLivePlay(boolean supportLivePlay) {
        this.supportLivePlay = supportLivePlay;
    }

    /**
     * Read by filterCamera for list type 1; false hides the camera from the playback channel list.
     */
    private boolean supportPlayBack = true;

    public boolean getSupportPlayBack() {
        return supportPlayBack;
    }

    public void setSupportPlayBack(boolean supportPlayBack) {
        this.supportPlayBack = supportPlayBack;
    }

    /**
     * Decides the CAPTURE_PIC toolbar item directly, with no cloud-device override.
     */
    private boolean supportCapture = true;

    public boolean getSupportCapture() {
        return supportCapture;
    }

    public void setSupportCapture(boolean supportCapture) {
        this.supportCapture = supportCapture;
    }

    /**
     * Decides the RECORD toolbar item directly, with no cloud-device override.
     */
    private boolean supportRecord = true;

    public boolean getSupportRecord() {
        return supportRecord;
    }

    public void setSupportRecord(boolean supportRecord) {
        this.supportRecord = supportRecord;
    }

    /**
     * Used for VOICE_TALK only when no cloud device is found for the camera's address; otherwise
     * the cloud device decides.
     */
    private boolean supportTalking = true;

    public boolean getSupportTalking() {
        return supportTalking;
    }

    public void setSupportTalking(boolean supportTalking) {
        this.supportTalking = supportTalking;
    }

    /**
     * Same fallback role as supportTalking, for the PTZ item.
     */
    private boolean supportPTZ = true;

    public boolean getSupportPTZ() {
        return supportPTZ;
    }

    public void setSupportPTZ(boolean supportPTZ) {
        this.supportPTZ = supportPTZ;
    }

    /**
     * Same fallback role, for the FISH_EYE item.
     */
    private boolean supportFishWide = true;

    public boolean getSupportFishWide() {
        return supportFishWide;
    }

    public void setSupportFishWide(boolean supportFishWide) {
        this.supportFishWide = supportFishWide;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from the field names, so log searches must
        // match the labels.
        return "AuthorizationInfo{" +
                "mIsSupportLivePlay=" + supportLivePlay +
                ", mIsSupportPlayBack=" + supportPlayBack +
                ", mIsSupportCapture=" + supportCapture +
                ", mIsSupportRecord=" + supportRecord +
                ", mIsSupportTalking=" + supportTalking +
                ", mIsSupportPTZ=" + supportPTZ +
                ", mIsSupportFishWide=" + supportFishWide +
                '}';
    }
}
