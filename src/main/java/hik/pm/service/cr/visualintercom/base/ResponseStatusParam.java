/*
 * Holds the four fields of a device status reply and writes them back out as an XML ResponseStatus
 * document. ResponseStatusXmlParseByPull fills it through the setters, and toXml serialises the
 * current values.
 */
package hik.pm.service.cr.visualintercom.base;

public class ResponseStatusParam {
    private String mRequestURL;
    private int mStatusCode;
    private String mStatusString;
    private String mSubStatusCode;

    public String getRequestURL() {
        return mRequestURL;
    }

    public void setRequestURL(String requestURL) {
        this.mRequestURL = requestURL;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        this.mStatusCode = statusCode;
    }

    public String getStatusString() {
        return mStatusString;
    }

    public void setStatusString(String statusString) {
        this.mStatusString = statusString;
    }

    public String getSubStatusCode() {
        return mSubStatusCode;
    }

    public void setSubStatusCode(String subStatusCode) {
        this.mSubStatusCode = subStatusCode;
    }

    /**
     * Values are inserted as-is with no XML escaping, so a null field appears as the text null,
     * and statusCode 4 gives <statusCode>4</statusCode>.
     */
    public String toXml() {
        StringBuilder xml = new StringBuilder();
        xml.append("<ResponseStatus version=\"2.0\"")
                .append(" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n")
                .append("<requestURL>").append(this.mRequestURL).append("</requestURL>\n")
                .append("<statusCode>").append(this.mStatusCode).append("</statusCode>\n")
                .append("<statusString>").append(this.mStatusString).append("</statusString>\n")
                .append("<subStatusCode>").append(this.mSubStatusCode).append("</subStatusCode>\n")
                .append("</ResponseStatus>\n");
        return xml.toString();
    }
}
