package hik.pm.business.alarmhost.model.entity;

/**
 * The delay range (seconds) that a host's trigger relays accept, read from the relay capability.
 */
public class TriggerRelayCap {

    private int delayMin;

    private int delayMax;

    public int getDelayMin() {
        return delayMin;
    }

    public void setDelayMin(int delayMin) {
        this.delayMin = delayMin;
    }

    public int getDelayMax() {
        return delayMax;
    }

    public void setDelayMax(int delayMax) {
        this.delayMax = delayMax;
    }
}
