package hik.pm.service.ezviz.account.model;

/**
 * Where a device's open-EZVIZ user sends its transfers: the transmission URL, the server host and
 * its port.
 */
public class TransferParams {
    private final String httpUrl;
    private final String serverAddress;
    private final int port;

    public TransferParams(String httpUrl, String serverAddress, int port) {
        this.httpUrl = httpUrl;
        this.serverAddress = serverAddress;
        this.port = port;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public int getPort() {
        return port;
    }
}
