/*
 * Describes one expansion device: id, status, tamper, charge, signal, association and lock. Only
 * id and related take part in Jackson JSON binding; the other fields are reached only through
 * their setters and getters.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseExpandDevice {
    /**
     * Explicit JSON names keep id and related bound even though the fields are private.
     */
    @JsonProperty("id")
    private int id;//编号
    private String status;//状态
    private boolean tamperEvident;//防拆
    private String charge;//电量
    private int signal;//信号
    @JsonProperty("related")
    private boolean related;//关联
    private boolean locked;//锁定

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * With Jackson, ignoring a getter drops the whole property unless another accessor names it
     * explicitly. Status is therefore neither read from nor written to JSON, and neither are
     * tamper, charge, signal or lock.
     */
    @JsonIgnore
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @JsonIgnore
    public boolean isTamperEvident() {
        return tamperEvident;
    }

    public void setTamperEvident(boolean tamperEvident) {
        this.tamperEvident = tamperEvident;
    }

    @JsonIgnore
    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public boolean isRelated() {
        return related;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }

    @JsonIgnore
    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    @JsonIgnore
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
