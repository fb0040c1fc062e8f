package hik.pm.service.cd.network.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The AP's "SecurityInfo" for Wi-Fi set-up: the salt and iteration count that derive the key from
 * the AP password, and the challenge the request signature starts with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecurityInfo {
    private String salt;
    private int iterations;
    private String challenge;

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public int getIterations() {
        return iterations;
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
