// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: the error a player or the
// push service reports.
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String description;
    public String moduleCode;
    public String sulution;

    public ErrorInfo() {
    }

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
