package hik.pm.service.player.param.p.convertStream;

/**
 * What a converted (transcoded) playback asks of the device: resolution, frame rate and bit rate.
 */
public class ConvertStreamPara {
    private final int resolution;
    private final int frameRate;
    private final int bitRate;

    public ConvertStreamPara(int resolution, int frameRate, int bitRate) {
        this.resolution = resolution;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    public int getResolution() {
        return resolution;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBitRate() {
        return bitRate;
    }
}
