/*
 * Jackson maps a JSON object holding an authorization string and a nested WifiInfo object,
 * ignoring unknown fields. Missing fields stay null.
 */
package hik.pm.service.cd.network.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WifiConfigParam {

    @JsonProperty("authorization")
    private String authorization;

    /**
     * The JSON key is the capitalized WifiInfo, unlike authorization. The annotations on the field
     * and accessors must match it, or the nested object is skipped as unknown.
     */
    @JsonProperty("WifiInfo")
    private WifiInfo wifiInfo;

    @JsonProperty("authorization")
    public String getAuthorization() {
        return authorization;
    }

    @JsonProperty("authorization")
    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    @JsonProperty("WifiInfo")
    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    @JsonProperty("WifiInfo")
    public void setWifiInfo(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }
}
