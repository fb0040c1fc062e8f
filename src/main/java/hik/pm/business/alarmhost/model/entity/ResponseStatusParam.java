/*
 * Holds a response status: a numeric code, detail, text, error message, request URL and sub status
 * code. statusText starts as an empty string, while the other strings start as null. Only the code
 * and text have getters; the other fields can be set but not read through the shown methods.
 */
package hik.pm.business.alarmhost.model.entity;

public class ResponseStatusParam {
    private int statusCode;
    private String statusDetail;
    private String statusText = "";
    private String errorMessage;

    public ResponseStatusParam(){

    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    private String requestUrl;
    private String subStatusCode;

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setSubStatusCode(String subStatusCode) {
        this.subStatusCode = subStatusCode;
    }
}
