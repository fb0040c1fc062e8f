package hik.pm.service.request.doorbell.audio.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One entry of AudioIn: the volume of the audio input.
 */
@Root(name = "AudioInVolume", strict = false)
public class AudioInVolume {
    @Element(name = "volume")
    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
