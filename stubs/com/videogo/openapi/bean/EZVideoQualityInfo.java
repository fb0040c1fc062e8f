// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: one stream quality of a camera.
// Fields are named as the JSON keys of the stand-in server's answers (read with Gson by the SDK
// stand-in, with Jackson by the project's Retrofit calls).
package com.videogo.openapi.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EZVideoQualityInfo {
    private int videoLevel;
    private String videoQualityName;
    private int streamType;

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public String getVideoQualityName() {
        return videoQualityName;
    }

    public void setVideoQualityName(String videoQualityName) {
        this.videoQualityName = videoQualityName;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }
}
