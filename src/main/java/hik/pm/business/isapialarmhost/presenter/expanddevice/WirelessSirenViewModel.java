/*
 * Plain holder for one wireless siren's display state: the siren counterpart of
 * WirelessRepeaterViewModel, with an added volume. WirelessSirenModelConverter fills every field
 * through the setters.
 */
package hik.pm.business.isapialarmhost.presenter.expanddevice;

public class WirelessSirenViewModel {
    private int id;                         //警笛ID
    private String name;                    //名称
    /**
     * volume is stored as the int the entity reports, with no range check here.
     */
    private int volume;                     //音量
    private boolean related;                //是否绑定
    private String seq;         //警笛序列号
    /**
     * status and charge keep the entity's strings without parsing.
     */
    private String status;
    private String charge;                  //待机电压
    private boolean tamperEvident;          //防拆状态

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVolume(int volume) {
        this.volume = volume;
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
