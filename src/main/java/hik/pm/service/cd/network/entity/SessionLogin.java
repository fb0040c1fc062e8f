/*
 * Simple XML maps a SessionLogin element with optional userName, password and sessionID children
 * and ignores any others. Absent children leave their fields null.
 */
package hik.pm.service.cd.network.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SessionLogin", strict = false)
public class SessionLogin {

    @Element(name = "userName", required = false)
    private String userName;

    @Element(name = "password", required = false)
    private String password;

    /**
     * The XML name is sessionID while the field is sessionId, so the annotation, not the field
     * name, decides what is read and written.
     */
    @Element(name = "sessionID", required = false)
    private String sessionId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
