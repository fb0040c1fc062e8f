package hik.pm.business.alarmhost.model.entity;

/**
 * Only type can be read back; name and content have setters only.
 */
public class Signal {

    private int type;

    private String name;

    private String content;

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
