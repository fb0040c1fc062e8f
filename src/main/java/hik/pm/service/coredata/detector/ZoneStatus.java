/*
 * Maps a zone's status record from JSON with Jackson, skipping unknown keys. setStatus and
 * setCharge also fill a typed copy (statusEnum, chargeState) from the raw string, so the two
 * fields stay paired. Fields marked @JsonIgnore (voltage, memoryStatus and the two typed copies)
 * are never read from JSON and must be set in code.
 */
package hik.pm.service.coredata.detector;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 防区状态
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZoneStatus {
    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("status")
    private String status;

    @JsonProperty("bypassed")
    private boolean bypassed;

    @JsonProperty("armed")
    private boolean armed;

    @JsonProperty("alarm")
    private boolean alarm;

    @JsonProperty("charge")
    private String charge;

    /**
     * Derived by setCharge through ChargeState.getValue; set here directly, it stays until the
     * next setCharge call.
     */
    @JsonIgnore
    private ChargeState chargeState;

    /**
     * Not mapped from JSON, so it stays 0 unless setVoltage is called.
     */
    @JsonIgnore
    private int voltage;

    @JsonProperty("tamperEvident")
    private boolean tamperEvident;

    @JsonProperty("shielded")
    private boolean shielded;

    @JsonProperty("signal")
    private int signal;

    /**
     * Derived by setStatus through StatusEnum.getValue; a later setStatus call overwrites any
     * value stored with setStatusEnum.
     */
    @JsonIgnore
    private StatusEnum statusEnum;

    /**
     * Excluded from JSON mapping, so it is false unless set in code.
     */
    @JsonIgnore
    private boolean memoryStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Jackson binds the annotated field and this setter as one property and writes through the
     * setter, so deserialization also fills statusEnum.
     */
    public void setStatus(String status) {
        this.status = status;
        setStatusEnum(StatusEnum.getValue(status));
    }

    public boolean isBypassed() {
        return bypassed;
    }

    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }

    public boolean isArmed() {
        return armed;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public String getCharge() {
        return charge;
    }

    /**
     * Same pairing as setStatus: charge and chargeState are updated together on each call.
     */
    public void setCharge(String charge) {
        this.charge = charge;
        setChargeState(ChargeState.getValue(charge));
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public boolean isTamperEvident() {
        return tamperEvident;
    }

    public void setTamperEvident(boolean tamperEvident) {
        this.tamperEvident = tamperEvident;
    }

    public boolean isShielded() {
        return shielded;
    }

    public void setShielded(boolean shielded) {
        this.shielded = shielded;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public StatusEnum getStatusEnum() {
        return statusEnum;
    }

    public void setStatusEnum(StatusEnum statusEnum) {
        this.statusEnum = statusEnum;
    }

    public ChargeState getChargeState() {
        return chargeState;
    }

    public void setChargeState(ChargeState chargeState) {
        this.chargeState = chargeState;
    }

    public boolean isMemoryStatus() {
        return memoryStatus;
    }

    public void setMemoryStatus(boolean memoryStatus) {
        this.memoryStatus = memoryStatus;
    }
}
