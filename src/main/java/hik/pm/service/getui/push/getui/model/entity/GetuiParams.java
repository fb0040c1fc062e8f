/*
 * Immutable bundle of the six values a push register or unregister request needs; all are fixed in
 * the constructor and only read afterwards.
 */
package hik.pm.service.getui.push.getui.model.entity;

/**
 * What a register or unregister call sends: the push server, and the user's client id with the
 * fields RegisterGetuiPush posts.
 */
public class GetuiParams {
    private final String serviceUrl;
    /**
     * Numeric client type sent with the client id; nothing here restricts its value.
     */
    private final int deviceType;
    private final String cid;
    private final String userName;
    private final String sessionId;
    private final String appKey;

    /**
     * Every argument is stored as given, with no null or empty check, so an empty cid or session
     * id stays in the bundle unchanged.
     */
    public GetuiParams(String serviceUrl, int deviceType, String cid, String userName, String sessionId, String appKey) {
        this.serviceUrl = serviceUrl;
        this.deviceType = deviceType;
        this.cid = cid;
        this.userName = userName;
        this.sessionId = sessionId;
        this.appKey = appKey;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getCid() {
        return cid;
    }

    public String getUserName() {
        return userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAppKey() {
        return appKey;
    }
}
