package hik.pm.business.smartlock.ble.entity;

/**
 * The authentication handshake with a lock: the challenge it sends (IV, random, loop count), the keys and credential the app answers with, and the lock's verdict.
 */
public class AuthenticateInfo {
    private byte[] aesIv;
    private byte[] random;
    private int loopCount;
    private byte[] aesKey;
    private byte[] authKey;
    private int authType;
    private int authResult;
    private byte[] mac;


    public byte[] getAesIv() {
        return aesIv;
    }

    public void setAesIv(byte[] aesIv) {
        this.aesIv = aesIv;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public byte[] getAesKey() {
        return aesKey;
    }

    public void setAesKey(byte[] aesKey) {
        this.aesKey = aesKey;
    }

    public byte[] getAuthKey() {
        return authKey;
    }

    public void setAuthKey(byte[] authKey) {
        this.authKey = authKey;
    }

    /** The credential is the auth key: the encrypted packet's key, or what the plain packet carries. */
    public byte[] getPassword() {
        return authKey;
    }

    public void setPassword(byte[] password) {
        this.authKey = password;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getAuthResult() {
        return authResult;
    }

    public void setAuthResult(int authResult) {
        this.authResult = authResult;
    }

    public byte[] getMac() {
        return mac;
    }

    public void setMac(byte[] mac) {
        this.mac = mac;
    }
}
