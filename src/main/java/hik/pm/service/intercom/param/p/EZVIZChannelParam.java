package hik.pm.service.intercom.param.p;

/**
 * The EZVIZ channel to talk on: its serial and number, whether the talk goes to the channel
 * (otherwise to the device, channel 0), and whether the player comes from the EZVIZ API rather
 * than the open SDK.
 */
public class EZVIZChannelParam {
    private String channelSerial;
    private int channelNo;
    private boolean channelIntercom;
    private boolean useEzvizApi;

    public EZVIZChannelParam(String channelSerial, int channelNo) {
        this.channelSerial = channelSerial;
        this.channelNo = channelNo;
    }

    public String getChannelSerial() {
        return channelSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    /** Talk on the channel itself. */
    public void setEnabled(boolean enabled) {
        channelIntercom = enabled;
    }

    public boolean isChannelIntercom() {
        return channelIntercom;
    }

    public boolean isUseEzvizApi() {
        return useEzvizApi;
    }
}
