/*
 * Jackson maps a JSON object with ssid and password fields and ignores any others. The fields and
 * accessors carry the same names, so reading and writing agree, and a missing field stays null.
 */
package hik.pm.service.cd.network.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PortalAuth {

    @JsonProperty("ssid")
    private String ssid;

    @JsonProperty("password")
    private String password;

    @JsonProperty("ssid")
    public String getSsid() {
        return ssid;
    }

    @JsonProperty("ssid")
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @JsonProperty("password")
    public String getPassword() {
        return password;
    }

    @JsonProperty("password")
    public void setPassword(String password) {
        this.password = password;
    }
}
