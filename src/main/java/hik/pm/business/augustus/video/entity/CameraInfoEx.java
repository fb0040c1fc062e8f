/*
 * Extends the camera record with one authorization object per instance; the field is final, so it
 * is never replaced.
 */
package hik.pm.business.augustus.video.entity;

import hik.pm.business.augustus.video.authorization.AuthorizationInfo;

public class CameraInfoEx extends CameraInfo {
    private final AuthorizationInfo authorizationInfo = new AuthorizationInfo();

    public AuthorizationInfo getAuthorizationInfo() {
        return authorizationInfo;
    }
}
