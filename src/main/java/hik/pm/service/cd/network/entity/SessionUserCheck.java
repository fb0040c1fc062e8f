/*
 * Parses the XML SessionUserCheck reply into a status value, a session ID and an optional lock
 * status.
 */
package hik.pm.service.cd.network.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SessionUserCheck", strict = false)
public class SessionUserCheck {


    /**
     * Constant holding the lockStatus text "lock", for comparison with getLockStatus().
     */
    public static final String LOCK_STATUS_LOCK = "lock";
    /**
     * This element and sessionID are required, so a reply missing either fails to parse.
     */
    @Element(name = "statusValue")
    private int statusValue;

    @Element(name = "sessionID")
    private String sessionId;

    /**
     * Optional, so lockStatus stays null when the reply has no lockStatus element.
     */
    @Element(name = "lockStatus", required = false)
    private String lockStatus;

    public int getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(int statusValue) {
        this.statusValue = statusValue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }
}
