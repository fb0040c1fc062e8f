/*
 * Simple XML bean for the AudioOut document. It is non-strict, so reply elements other than the
 * AudioOutVolumelist are skipped when parsing.
 */
package hik.pm.service.request.doorbell.audio.bean;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 音量设置信息
 */
@Root(name = "AudioOut", strict = false)
public class AudioOut {

    /**
     * Serialized as an AudioOutVolumelist wrapper with one AudioOutVolume element per entry.
     */
    @ElementList(entry = "AudioOutVolume", name = "AudioOutVolumelist")
    private List<AudioOutVolume> data;

    public List<AudioOutVolume> getData() {
        return data;
    }

    public void setData(List<AudioOutVolume> data) {
        this.data = data;
    }
}
