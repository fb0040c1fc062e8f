/*
 * Holds an ISAPI status reply (request URL, status code, status text and sub-status code) and can
 * render it back as ResponseStatus XML.
 */
package hik.pm.business.isapialarmhost.model.entity;

public class ResponseStatusParam
{
    private String mRequestURL;
    private int              mStatusCode;
    private String               mStatusString;
    /**
     * Starts as an empty string rather than null, so toXml writes an empty subStatusCode element
     * when no sub-status was set, while the other unset strings print as null.
     */
    private String subStatusCode="";
    public String getRequestURL()
    {
        return mRequestURL;
    }

    public void setRequestURL(String requestURL)
    {
        mRequestURL = requestURL;
    }

    public int getStatusCode()
    {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode)
    {
        mStatusCode = statusCode;
    }

    public String getStatusString()
    {
        return mStatusString;
    }

    public void setStatusString(String statusString)
    {
        mStatusString = statusString;
    }

    public String getSubStatusCode()
    {
        return subStatusCode;
    }

    public void setSubStatusCode(String subStatusCode)
    {
        this.subStatusCode = subStatusCode;
    }

    /**
     * Concatenates the four values in fixed element order with no escaping, and the status code
     * prints as a plain decimal int.
     */
    public String toXml()
    {
        String xml = "<ResponseStatus version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n";
        xml += "<requestURL>" + mRequestURL + "</requestURL>\n";
        xml += "<statusCode>" + mStatusCode + "</statusCode>\n";
        xml += "<statusString>" + mStatusString + "</statusString>\n";
        xml += "<subStatusCode>" + subStatusCode + "</subStatusCode>\n";
        xml += "</ResponseStatus>\n";
        return xml;
    }
}
