// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: one storage medium of a device and its formatting state.
// Fields are named as the JSON keys of the stand-in server's answers (read with Gson by the SDK
// stand-in, with Jackson by the project's Retrofit calls).
package com.videogo.openapi.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EZStorageStatus {
    private int index;
    private String name;
    private int status;
    private int formatRate;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFormatRate() {
        return formatRate;
    }

    public void setFormatRate(int formatRate) {
        this.formatRate = formatRate;
    }
}
