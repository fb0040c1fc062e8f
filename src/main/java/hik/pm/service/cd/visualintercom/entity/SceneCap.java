package hik.pm.service.cd.visualintercom.entity;

/** The indoor station's scene limits: the length of a scene name and the number of scenes. */
public class SceneCap {
    private int nameMin;
    private int nameMax;
    private int numMin;
    private int numMax;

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
}
