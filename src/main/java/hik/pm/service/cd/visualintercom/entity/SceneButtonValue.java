package hik.pm.service.cd.visualintercom.entity;

/**
 * One button action of a scene device: button id, action (setValue, turnOn, turnOff, press) and
 * value.
 */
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
