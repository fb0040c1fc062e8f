/*
 * Simple XML target for a device's XML status. strict = false skips elements that are not listed
 * here, and required = false lets each listed element be absent, which leaves the strings null.
 */
package hik.pm.service.isapi.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The status an ISAPI device answers in XML:
 * &lt;ResponseStatus&gt;&lt;statusCode&gt;1&lt;/statusCode&gt;&lt;statusString&gt;OK&lt;/statusString&gt;
 * &lt;subStatusCode&gt;ok&lt;/subStatusCode&gt;&lt;/ResponseStatus&gt;; 0 and 1 mean success.
 */
@Root(name = "ResponseStatus", strict = false)
public class XmlResponseStatus {
    @Element(required = false)
    private String requestURL;
    /**
     * An absent statusCode keeps the int default 0 and cannot be told apart from a device that
     * sent 0.
     */
    @Element(required = false)
    private int statusCode;
    @Element(required = false)
    private String statusString;
    @Element(required = false)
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
