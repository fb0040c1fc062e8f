package hik.pm.service.cd.visualintercom.entity;

/** One button (channel) of a smart device: its id, name, on/off status and value range. */
public class SmartButton {
    private int id;
    private String buttonName;
    private String curStatus;
    private ButtonValue value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getCurStatus() {
        return curStatus;
    }

    public void setCurStatus(String curStatus) {
        this.curStatus = curStatus;
    }

    public ButtonValue getValue() {
        return value;
    }

    public void setValue(ButtonValue value) {
        this.value = value;
    }
}
