package hik.pm.service.cd.visualintercom.entity;

/** What a scene does to one button of a device: the button id, its action ("turnOn", "turnOff", "setValue"...) and the value set. */
public class SceneButtonValue {
    private int id;
    private String action;
    private int value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
