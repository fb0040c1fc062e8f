/*
 * Maps a zone status text to a constant by exact, case-sensitive match, falling back to
 * NOT_RELATED.
 */
package hik.pm.service.coredata.detector;

/**
 * status
 */
public enum StatusEnum {
    NOT_RELATED("notRelated"),
    ONLINE("online"),
    OFFLINE("offline"),
    TRIGGER("trigger"),
    BREAK_DOWN("breakDown"),
    HEART_ABNORMAL("heartbeatAbnormal");

    private String zStatus;

    StatusEnum(String zStatus) {
        this.zStatus = zStatus;
    }

    private String getZStatus() {
        return zStatus;
    }

    /**
     * Example: "heartbeatAbnormal" gives HEART_ABNORMAL; "Online" with a capital letter matches
     * nothing and gives NOT_RELATED, as does null.
     */
    public static StatusEnum getValue(String zStatus) {
        for (StatusEnum s : values()) {
            if (s.getZStatus().equals(zStatus)) {
                return s;
            }
        }
        return NOT_RELATED;
    }
}
