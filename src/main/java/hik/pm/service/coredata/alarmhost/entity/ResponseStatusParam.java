/*
 * Collects the parts of a request error response (URL, numeric status, message and sub-status) and
 * renders them through toXml as an XML ResponseStatus document. The URL and message text pass
 * through escapeXml first.
 */
package hik.pm.service.coredata.alarmhost.entity;

/**
 * 编辑重构接口请求错误回调
 */

public class ResponseStatusParam {

    //请求的URL
    private String mRequestURL;
    //状态码
    private int mStatusCode;
    //异常信息
    private String mStatusString;
    //子状态码
    private String mSubStatusCode = "";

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
     * Builds the document line by line in a fixed element order. statusCode is an int and needs no
     * escaping. subStatusCode defaults to an empty string, which gives an empty element when it is
     * never set.
     */
    public String toXml() {
        final StringBuilder builder = new StringBuilder();
        builder.append("<ResponseStatus version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n");
        builder.append("<requestURL>").append(escapeXml(mRequestURL)).append("</requestURL>\n");
        builder.append("<statusCode>").append(mStatusCode).append("</statusCode>\n");
        builder.append("<statusString>").append(escapeXml(mStatusString)).append("</statusString>\n");
        builder.append("<subStatusCode>").append(mSubStatusCode).append("</subStatusCode>\n");
        builder.append("</ResponseStatus>\n");
        return builder.toString();
    }

    /**
     * Replaces & first so that the ampersands inside later entities are not escaped again; for
     * example a<b&c becomes a&lt;b&amp;c. A null input comes back as null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
