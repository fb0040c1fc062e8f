package hik.pm.business.alarmhost.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Unknown JSON fields are ignored. The RemoteCtrl root name applies only when the mapper has root
 * wrapping enabled.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "RemoteCtrl")
public class RemoteControl extends BaseExpandDevice {
    /**
     * index
     */
    private int index;

    /**
     * enabled status {@code true} for enabled, otherwise {@code false} disabled
     */
    @JsonProperty(value = "enabled")
    private boolean enabled;

    /**
     * type
     */
    private int type;

    /**
     * serial number
     */
    @JsonProperty(value = "seq")
    private String sequence;

    /**
     * remote control wireless trigger channel
     */
    @JsonIgnore
    private int relayIndex;

    /** trigger name */
    @JsonIgnore
    private String relayName;

    /**
     * Has no Jackson annotation, so it binds through its getter and setter names.
     */
    private String label;

    /** {@inheritDoc} */
    @Override
    public int getDeviceId() {
        // Both overrides go through index, so calls to them never change the inherited deviceId
        // field.
        return index;
    }

    /** {@inheritDoc} */
    @Override
    public void setDeviceId(int deviceId) {
        this.index = deviceId;
    }

    /**
     * get enabled status
     *
     * @return {@code true} for enabled, otherwise {@code false} disabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * set enabled status
     *
     * @param enabled {@code true} for enabled, otherwise {@code false} disabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * get type
     *
     * @return type
     */
    public int getType() {
        return type;
    }

    /**
     * set type
     *
     * @param type type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * get serial number
     *
     * @return serial number
     */
    @JsonProperty(value = "seq")
    public String getSequence() {
        return sequence;
    }

    /**
     * set serial number
     *
     * @param sequence serial number
     */
    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    /**
     * remote control wireless trigger number
     *
     * @return trigger number
     * @see Trigger
     */
    @JsonIgnore
    public int getRelayIndex() {
        // Relay index is not read from or written to JSON; it has to be set in code.
        // AlarmHostDevice.bindRemoteControls matches this value against the sub-system index.
        return relayIndex;
    }

    /**
     * set trigger number
     *
     * @param relayIndex trigger number
     * @see Trigger
     */
    public void setRelayIndex(int relayIndex) {
        this.relayIndex = relayIndex;
    }

    /**
     * get trigger name
     *
     * @return trigger name
     * @see Trigger
     */
    @JsonIgnore
    public String getRelayName() {
        return relayName;
    }

    /**
     * set trigger name
     *
     * @param relayName trigger name
     * @see Trigger
     */
    public void setRelayName(String relayName) {
        this.relayName = relayName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private int remoteControllerId;

    public int getId() {
        return index;
    }

    public void setId(int index) {
        this.index = index;
    }

    public boolean isEnable() {
        return enabled;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return label;
    }

    public void setName(String label) {
        this.label = label;
    }

    public String getDevSn() {
        return sequence;
    }

    public void setDevSn(String sequence) {
        this.sequence = sequence;
    }

    public int getRemoteControllerId() {
        return remoteControllerId;
    }

    public void setRemoteCtrllerID(int remoteControllerId) {
        this.remoteControllerId = remoteControllerId;
    }

    public int getSubSystemId() {
        return relayIndex;
    }

    public void setSubSystemID(int relayIndex) {
        this.relayIndex = relayIndex;
    }

    public String getTriggerName() {
        return relayName;
    }

    public void setTriggerName(String relayName) {
        this.relayName = relayName;
    }
}
