/*
 * A Jackson bean of one card that leaves null references out of the JSON, with a shallow clone.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * A hub's card (ISAPI SecurityCP JSON, root "Card"). Unknown JSON fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonRootName("Card")
public class Card implements Cloneable {
    /**
     * Primitives are always written even when unset (id 0, enabled false), because NON_NULL drops
     * only null references.
     */
    private int id;
    private boolean enabled;
    private String seq;
    private String name;
    private String cardType;
    private String status;
    private int[] subSystem;
    /**
     * Boxed, so an unset flag stays null and is omitted from the JSON instead of being sent as
     * false.
     */
    private Boolean armEnabled;
    private Boolean disarmEnabled;

    @Override
    public Card clone() {
        try {
            // super.clone copies the fields one by one, so the clone shares the same subSystem
            // array: changing its elements through one copy shows in the other, while replacing
            // the array does not.
            return (Card) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable; the checked exception is
            // turned into an AssertionError so clone needs no throws clause.
            throw new AssertionError(e);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int[] getSubSystem() {
        return subSystem;
    }

    public void setSubSystem(int[] subSystem) {
        this.subSystem = subSystem;
    }

    public Boolean getArmEnabled() {
        return armEnabled;
    }

    public void setArmEnabled(Boolean armEnabled) {
        this.armEnabled = armEnabled;
    }

    public Boolean getDisarmEnabled() {
        return disarmEnabled;
    }

    public void setDisarmEnabled(Boolean disarmEnabled) {
        this.disarmEnabled = disarmEnabled;
    }
}
