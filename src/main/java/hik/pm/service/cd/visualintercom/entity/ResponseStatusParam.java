/*
 * Holds the fields of a device status reply: request URL, numeric status code, status string and
 * sub-status code. toXml writes them into a fixed ResponseStatus XML element with a version and
 * namespace.
 */
package hik.pm.service.cd.visualintercom.entity;

/**
 * 状态返回结果
 */
public class ResponseStatusParam {
    //请求的URL
    private String mRequestURL;
    //状态码
    private int mStatusCode;
    //状态字符串
    private String mStatusString;
    // 子状态码
    private String mSubStatusCode;

    /**
     * 获取URL
     *
     * @return URL
     */
    public String getRequestURL() {
        return mRequestURL;
    }

    /**
     * 设置URL
     *
     * @param RequestURL URL
     */
    public void setRequestURL(String RequestURL) {
        mRequestURL = RequestURL;
    }

    /***
     * 获取状态码
     * @return 状态码
     */
    public int getStatusCode() {
        return mStatusCode;
    }

    /***
     * 设置状态码
     * @param statusCode 状态码
     */
    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    /***
     * 获取状态具体字符串
     * @return 状态字符串
     */
    public String getStatusString() {
        return mStatusString;
    }

    /***
     * 设置状态字符串
     * @param statusString 状态字符串
     */
    public void setStatusString(String statusString) {
        mStatusString = statusString;
    }

    /***
     * 获取子状态码
     * @return 子状态码
     */
    public String getSubStatusCode() {
        return mSubStatusCode;
    }

    /***
     * 设置子状态码
     * @param subStatusCode 子状态码
     */
    public void setSubStatusCode(String subStatusCode) {
        mSubStatusCode = subStatusCode;
    }

    /**
     * Builds the XML by string concatenation, inserting each field as it stands. A field that is
     * still null appears as the text null, and the status code is written in decimal. For example,
     * code 1 becomes <statusCode>1</statusCode>.
     */
    public String toXml() {
        String xml = "<ResponseStatus version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<requestURL>" + mRequestURL + "</requestURL>\n"
                + "<statusCode>" + mStatusCode + "</statusCode>\n"
                + "<statusString>" + mStatusString + "</statusString>\n"
                + "<subStatusCode>" + mSubStatusCode + "</subStatusCode>\n"
                + "</ResponseStatus>\n";
        return xml;
    }
}
