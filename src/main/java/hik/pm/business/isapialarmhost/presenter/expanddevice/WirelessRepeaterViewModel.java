/*
 * Plain holder for one wireless repeater's display state, written field by field through its
 * setters by RepeaterModelConverter.
 */
package hik.pm.business.isapialarmhost.presenter.expanddevice;

public class WirelessRepeaterViewModel {
    private int id;                         //中继器ID
    private String name;                    //名称
    private boolean related;                //是否绑定
    private String seq;         //中继器序列号
    private String status;                  //状态
    /**
     * charge keeps the entity's string value and is not parsed into a number.
     */
    private String charge;                  //待机电压
    /**
     * related and tamperEvident are copied booleans; nothing here derives them from status.
     */
    private boolean tamperEvident;          //防拆状态

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setTamperEvident(boolean tamperEvident) {
        this.tamperEvident = tamperEvident;
    }
}
