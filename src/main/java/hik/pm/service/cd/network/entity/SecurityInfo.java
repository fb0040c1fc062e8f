package hik.pm.service.cd.network.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SecurityInfo {

    @JsonProperty("salt")
    private String salt;

    @JsonProperty("iterations")
    private int iterations;

    @JsonProperty("challenge")
    private String challenge;

    @JsonProperty("salt")
    public String getSalt() {
        return salt;
    }

    @JsonProperty("salt")
    public void setSalt(String salt) {
        this.salt = salt;
    }

    @JsonProperty("iterations")
    public int getIterations() {
        return iterations;
    }

    @JsonProperty("iterations")
    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    @JsonProperty("challenge")
    public String getChallenge() {
        return challenge;
    }

    @JsonProperty("challenge")
    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
