package hik.pm.service.cd.visualintercom.entity;

/**
 * The indoor station's scene capability ("ScenesCap"): how many scenes it holds and how long a
 * scene name may be.
 */
public class SceneCap {
    private int numMin;
    private int numMax;
    private int nameMin;
    private int nameMax;

    public int getNumMin() {
        return numMin;
    }

    public void setNumMin(int numMin) {
        this.numMin = numMin;
    }

    public int getNumMax() {
        return numMax;
    }

    public void setNumMax(int numMax) {
        this.numMax = numMax;
    }

    public int getNameMin() {
        return nameMin;
    }

    public void setNameMin(int nameMin) {
        this.nameMin = nameMin;
    }

    public int getNameMax() {
        return nameMax;
    }

    public void setNameMax(int nameMax) {
        this.nameMax = nameMax;
    }
}
