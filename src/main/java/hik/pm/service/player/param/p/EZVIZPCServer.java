/*
 * Stores a host and port given to the constructor; nothing in the class reads them.
 */
package hik.pm.service.player.param.p;

public class EZVIZPCServer {
    private String host = null;
    private int port = -1;

    public EZVIZPCServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

}
