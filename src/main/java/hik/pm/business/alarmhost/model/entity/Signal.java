/*
 * Holds a signal's type, name, content, serial number and intensity. Name and content have setters
 * only, while type, serial number and intensity can be read back.
 */
package hik.pm.business.alarmhost.model.entity;

public class Signal {

    private String type;

    private String name;

    private String content;

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String serialNo;
    private int signalIntensity;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * getValue and setSignalIntensity share the signalIntensity field.
     */
    public int getValue() {
        return signalIntensity;
    }

    public void setSignalIntensity(int signalIntensity) {
        this.signalIntensity = signalIntensity;
    }
}
