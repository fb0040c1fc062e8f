/*
 * Holds a heartbeat cycle and renders it as a HeatBeat XML body whose only element is that int, 0
 * if never set.
 */
package hik.pm.service.corerequest.smartlock.param;

public class HeatBeatParam {

    /*对应生成的 xml*/
    private int mCycle;

    public int getCycle() {
        return mCycle;
    }

    public void setCycle(int cycle) {
        this.mCycle = cycle;
    }

    public String toXml() {
        return "<HeatBeat " + "version=\"2.0\" " + "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" + "<cycle>"
                + mCycle + "</cycle>\n" + "</HeatBeat>\n";
    }
}
