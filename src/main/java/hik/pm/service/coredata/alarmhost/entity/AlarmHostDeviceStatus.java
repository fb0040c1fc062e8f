/*
 * Carries a snapshot of an alarm host's power, network and cloud status as bound from JSON by
 * Jackson through the bean accessors. Fields missing from the JSON keep Java defaults: 0 for ints,
 * 0.0f for floats and null for strings.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped rather than failing the whole parse, so extra status fields sent
 * by a device do not break binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmHostDeviceStatus {
    private int voltage;//电池1~5电量
    private int percent;//电池6,电量百分比
    private String wired;//有线网状态
    /**
     * Wi-Fi, mobile and cloud states are strings whose values pass through unchecked; each has a
     * numeric signal level kept in its own field.
     */
    private String wifi;
    private int wifiSignal;
    private String mobile;
    private int mobileSignal;
    /**
     * Flow figures are floats with no unit fixed by this class; an absent value reads as 0.0f, the
     * same as a real zero.
     */
    private float flow;
    private float monFlowLimit;
    private String cloud;

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getWired() {
        return wired;
    }

    public void setWired(String wired) {
        this.wired = wired;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public int getWifiSignal() {
        return wifiSignal;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobileSignal() {
        return mobileSignal;
    }

    public void setMobileSignal(int mobileSignal) {
        this.mobileSignal = mobileSignal;
    }

    public float getFlow() {
        return flow;
    }

    public void setFlow(float flow) {
        this.flow = flow;
    }

    public float getMonFlowLimit() {
        return monFlowLimit;
    }

    public void setMonFlowLimit(float monFlowLimit) {
        this.monFlowLimit = monFlowLimit;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

}
