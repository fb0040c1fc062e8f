/*
 * Simple XML bean for the AudioIn document. It is non-strict, so reply elements other than the
 * AudioInVolumelist are skipped when parsing.
 */
package hik.pm.service.request.doorbell.audio.bean;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 音量设置信息
 */
@Root(name = "AudioIn", strict = false)
public class AudioIn {

    /**
     * Serialized as an AudioInVolumelist wrapper with one AudioInVolume element per entry.
     */
    @ElementList(entry = "AudioInVolume", name = "AudioInVolumelist")
    private List<AudioInVolume> data;

    public List<AudioInVolume> getData() {
        return data;
    }

    public void setData(List<AudioInVolume> data) {
        this.data = data;
    }
}
