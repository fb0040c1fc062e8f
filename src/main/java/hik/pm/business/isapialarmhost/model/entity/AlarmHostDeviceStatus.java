/*
 * Holds one snapshot of an alarm host's battery, network, data-usage and cloud-link state as a
 * mutable bean that Jackson fills from JSON through the no-argument constructor and the setters.
 */
package hik.pm.business.isapialarmhost.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Keys Jackson does not know are skipped instead of failing the whole parse. Keys missing from the
 * reply leave the ints and floats at 0 and the strings at null, so a zero here can mean either
 * "reported as zero" or "not sent".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmHostDeviceStatus
{
    /**
     * No setter checks its range; whatever value is passed in, negative or past a limit, is stored
     * as given.
     */
    private int voltage;//电压
    private int percent;//电量百分比
    private String wired;//有线网络状态
    private String wifi;//wifi网络状态
    private int wifiSignal;//wifi 信号强度
    private String mobile;//移动网络状态
    private int mobileSignal;//移动信号强度
    /**
     * The two flow values are floats while the signal and battery values are ints, so
     * flow-to-limit comparisons are done in float arithmetic.
     */
    private float flow;// 本月流量值
    private float monFlowLimit;// 月流量最大限制值
    private String cloud;// 云服务器连接状态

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
