/*
 * Simple XML maps a SessionLoginCap element with optional sessionID, challenge and iterations
 * children and ignores any others.
 */
package hik.pm.service.cd.network.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SessionLoginCap", strict = false)
public class SessionLoginCap {

    @Element(name = "sessionID", required = false)
    private String sessionId;

    @Element(name = "challenge", required = false)
    private String challenge;

    /**
     * iterations is a primitive int, so when the child is absent the field keeps its default of 0
     * rather than null. Callers cannot tell an absent value from zero.
     */
    @Element(name = "iterations", required = false)
    private int iterations;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public int getIterations() {
        return iterations;
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }
}
