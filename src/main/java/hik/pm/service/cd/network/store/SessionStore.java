/*
 * Keeps one process-wide session state made of a user-check object and a session id; getters and
 * setters read and replace each of them independently.
 */
package hik.pm.service.cd.network.store;

import hik.pm.service.cd.network.entity.SessionUserCheck;

public class SessionStore {
    private static volatile SessionStore instance = null;

    /**
     * Both fields start as null until a setter is called, so callers reading them before
     * login-style setup must handle null.
     */
    private SessionUserCheck sessionUserCheck;
    private String sessionId;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from each building one.
     */
    public static SessionStore getInstance() {
        if(instance == null){
            synchronized (SessionStore.class){
                if(instance == null){
                    instance = new SessionStore();
                }
            }
        }
        return instance;
    }

    public SessionUserCheck getSessionUserCheck() {
        return sessionUserCheck;
    }

    public void setSessionUserCheck(SessionUserCheck sessionUserCheck) {
        this.sessionUserCheck = sessionUserCheck;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
