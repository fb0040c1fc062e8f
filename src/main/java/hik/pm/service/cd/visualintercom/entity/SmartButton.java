package hik.pm.service.cd.visualintercom.entity;

/**
 * One button of a smart-home device ("ButtonList" of the indoor station's device list): its id,
 * name, on/off status and, for adjustable buttons, its value range.
 */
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
