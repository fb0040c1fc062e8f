package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * A hub's card reader (ISAPI SecurityCP JSON, root "CardReader"). Status, charge, signal and
 * tamper come from the base class and are filled from the device status, not from JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("CardReader")
public class CardReader extends BaseExpandDevice implements Cloneable {
    private String seq;
    private String name;
    private int[] subSystem;
    private boolean buzzerEnabled;

    @Override
    public CardReader clone() {
        try {
            return (CardReader) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @JsonProperty("related")
    public boolean getRelated() {
        return isRelated();
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[] getSubSystem() {
        return subSystem;
    }

    public void setSubSystem(int[] subSystem) {
        this.subSystem = subSystem;
    }

    public boolean isBuzzerEnabled() {
        return buzzerEnabled;
    }

    public void setBuzzerEnabled(boolean buzzerEnabled) {
        this.buzzerEnabled = buzzerEnabled;
    }
}
