package hik.pm.service.request.doorbell.audio.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One entry of AudioOut: the volume of the audio output.
 */
@Root(name = "AudioOutVolume", strict = false)
public class AudioOutVolume {
    @Element(name = "volume")
    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
