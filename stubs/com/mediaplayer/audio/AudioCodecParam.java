/* Stand-in for the audio engine (com.mediaplayer.audio), whose native library cannot be had: codec parameters. */
package com.mediaplayer.audio;

public class AudioCodecParam {
    public int nCodecType;
    public int nBitWidth;
    public int nSampleRate;
    public int nChannel;
    public int nBitRate;
}
