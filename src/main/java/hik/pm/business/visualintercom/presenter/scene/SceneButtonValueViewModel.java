package hik.pm.business.visualintercom.presenter.scene;

/**
 * Describes one button of a scene device. The no-argument form starts with id 1, value -1 and a
 * null action; the three-argument form sets all three.
 */
public class SceneButtonValueViewModel {
    private int id;//按键id，默认为1
    /**
     * The -1 default is set both here and in the no-argument constructor, so either path leaves it
     * at -1.
     */
    private int value = -1;//按键值
    private String action;//按键值相关的动作

    public SceneButtonValueViewModel() {
        id = 1;
        value = -1;
    }

    public SceneButtonValueViewModel(int id, int value, String action) {
        this.id = id;
        this.value = value;
        this.action = action;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
