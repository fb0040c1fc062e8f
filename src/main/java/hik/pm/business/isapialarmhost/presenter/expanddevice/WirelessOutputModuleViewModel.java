/*
 * Holds one wireless output module's display state plus the trigger view models that
 * OutputModelConverter appends to it. The id is kept as a string converted from the entity's
 * integer id. Triggers are only ever added, through addTrigger, since the private list has no
 * other writer.
 */
package hik.pm.business.isapialarmhost.presenter.expanddevice;

import java.util.ArrayList;

public class WirelessOutputModuleViewModel{
    private String id;
    private String status;
    private boolean tamperEvident;
    private String charge;
    private String name;
    private String seq;
    private boolean related;
    private ArrayList<TriggerViewModel> triggers=new ArrayList<>();
    private Object lock=new Object();

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTamperEvident(boolean tamperEvident) {
        this.tamperEvident = tamperEvident;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }

    /**
     * Appends under lock so concurrent additions do not corrupt the ArrayList; the order of calls
     * sets the display order.
     */
    public void addTrigger(TriggerViewModel triggerViewModel) {
        synchronized (lock){
            triggers.add(triggerViewModel);
        }
    }
}
