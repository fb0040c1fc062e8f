/*
 * Holds the single command type string of a call signal.
 */
package hik.pm.business.videocall.model.entity;

public class CallSignal {

    private String cmdType;

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }
}
