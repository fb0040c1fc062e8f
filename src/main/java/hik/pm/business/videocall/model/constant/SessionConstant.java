/*
 * Lists the states of a call session, from idle through ringing to intercom or a failed answer.
 */
package hik.pm.business.videocall.model.constant;

public class SessionConstant {
    public enum SESSION_STATUS {
        IDLE,

        WAIT_ANSWER,

        ANSWER_TIME_OUT,

        ANSWERING,

        ANSWER_FAILED,

        INTERCOM
    }

}
