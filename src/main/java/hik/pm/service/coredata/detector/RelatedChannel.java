package hik.pm.service.coredata.detector;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 关联通道
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RelatedChannel implements Cloneable {
    @JsonProperty("RelatedChan")
    private Channel channel;

    public RelatedChannel() {
    }

    @Override
    public RelatedChannel clone() {
        RelatedChannel o = null;
        try {
            o = (RelatedChannel) super.clone();
            // Gives the copy its own Channel so edits to the clone leave the source untouched.
            // channel may be null, in which case the copy keeps null.
            if (o.getChannel() != null) {
                o.setChannel(o.getChannel().clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @JsonProperty("RelatedChan")
    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }
}
