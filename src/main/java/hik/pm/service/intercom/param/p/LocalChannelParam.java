/*
 * Read-only channel number holder; the field has no setter and defaults to 0.
 */
package hik.pm.service.intercom.param.p;

public class LocalChannelParam {

    private int channelNumber;

    public int getChannelNumber() {
        return channelNumber;
    }

}
