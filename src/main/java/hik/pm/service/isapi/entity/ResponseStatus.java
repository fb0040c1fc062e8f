/*
 * Jackson target for a device's JSON status. Unknown properties are skipped. A missing field
 * leaves its default, so a body without statusCode reads as 0, the same as an explicit 0.
 */
package hik.pm.service.isapi.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The status an ISAPI device answers in JSON, e.g.
 * {"statusCode":1,"statusString":"OK","subStatusCode":"ok"}; 0 and 1 mean success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseStatus {
    private String requestURL;
    private int statusCode;
    private String statusString;
    private String subStatusCode;

    public String getRequestURL() {
        return requestURL;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusString() {
        return statusString;
    }

    public String getSubStatusCode() {
        return subStatusCode;
    }
}
