/*
 * Base data for an expansion device: an integer id and a related flag, bound by Jackson to the
 * JSON keys "id" and "related". RemoteControl overrides the id accessors to use its own index
 * field.
 */
package hik.pm.business.alarmhost.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BaseExpandDevice {
    @JsonProperty(value = "id")
    private int deviceId;

    @JsonProperty(value = "related")
    private boolean related;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }
}
