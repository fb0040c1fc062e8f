/*
 * Holds an extension device type, a mode string and a wireless receiver address, mapped by Jackson
 * under the root RegisterMode with unknown keys skipped.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("RegisterMode")
public class RegisterMode implements Cloneable {

    private String exDevType;
    private String mode;
    private int wirelessRecvAddress;

    /**
     * Returns super.clone() cast to RegisterMode, or null after printing the trace if
     * CloneNotSupportedException occurs. The superclass is Object, so the copy shares the two
     * String references, and strings cannot be changed in place.
     */
    @Override
    public RegisterMode clone() {
        RegisterMode registerMode = null;
        try {
            registerMode = (RegisterMode) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return registerMode;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getWirelessRecvAddress() {
        return wirelessRecvAddress;
    }

    public void setWirelessRecvAddress(int wirelessRecvAddress) {
        this.wirelessRecvAddress = wirelessRecvAddress;
    }

    public String getExDevType() {
        return exDevType;
    }

    public void setExDevType(String exDevType) {
        this.exDevType = exDevType;
    }
}
