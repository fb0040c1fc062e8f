package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * An extension module of a hub (wireless receiver, ...), root "ExtensionModule". Status, charge,
 * signal, tamper and lock come from the base class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("ExtensionModule")
public class ExtensionModule extends BaseExpandDevice {
    private String name;
    private int address;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
