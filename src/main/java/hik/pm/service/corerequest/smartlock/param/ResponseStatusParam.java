/*
 * Holds the four fields of a ResponseStatus reply and writes them back out as XML. Values are
 * concatenated without escaping, so text containing markup characters is copied into the XML
 * unchanged. An unset text field appears as null and an unset status code as 0.
 */
package hik.pm.service.corerequest.smartlock.param;

public class ResponseStatusParam {

    /*对应生成的 xml*/
    private String mRequestURL;
    /**
     * The status code is an int, while the sub-status code is kept as a string and written
     * unchanged.
     */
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

    public String toXml() {
          return  "<ResponseStatus " +
                  "version=\"2.0\" " +
                  "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                  "<requestURL>" +
                  mRequestURL +
                  "</requestURL>\n" +
                  "<statusCode>" +
                  mStatusCode +
                  "</statusCode>\n" +
                  "<statusString>" +
                  mStatusString +
                  "</statusString>\n" +
                  "<subStatusCode>" +
                  mSubStatusCode +
                  "</subStatusCode>\n" +
                  "</ResponseStatus>\n";
    }
}
