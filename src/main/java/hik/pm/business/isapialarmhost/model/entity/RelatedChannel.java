/*
 * Wraps one Channel under the JSON key RelatedChan, so an object holding that key maps onto a
 * Channel; other keys are skipped.
 */
package hik.pm.business.isapialarmhost.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RelatedChannel
{
    @JsonProperty("RelatedChan")
    private Channel channel;

    @JsonProperty("RelatedChan")
    public Channel getChannel()
    {
        return channel;
    }

    public void setChannel(final Channel channel)
    {
        this.channel = channel;
    }
}
