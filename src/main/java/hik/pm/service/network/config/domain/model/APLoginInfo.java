/*
 * Holds the address, port, credentials and login type that LoginTask passes to the AP repository's
 * login call. It is a plain mutable holder, and nothing checks its values.
 */
package hik.pm.service.network.config.domain.model;

public class APLoginInfo {
    /**
     * Unset values start as empty strings, or -1 for the port and login type, so no getter returns
     * null unless a setter was given null.
     */
    public APLoginInfo() {
        ip = "";
        port = -1;
        userName = "";
        password = "";
        loginType = -1;
    }

    private String ip;

    private int port;

    private String userName;

    private String password;

    private int loginType;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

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

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
