/*
 * Both values are set once by the constructor and never change.
 */
package hik.pm.service.intercom.param.p;

/** The STUN server the EZVIZ talk stream uses. */
public class EZVIZServerParam {
    private final String stunIP;
    private final int stunPort;

    public EZVIZServerParam(String stunIP, int stunPort) {
        this.stunIP = stunIP;
        this.stunPort = stunPort;
    }

    public String getStunIP() {
        return stunIP;
    }

    public int getStunPort() {
        return stunPort;
    }
}
