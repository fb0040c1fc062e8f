/*
 * Stream kinds that StreamLoader branches on to start and stop preview, playback or voice talk.
 */
package hik.pm.service.ezviz.sdkextensions.stream;

public class StreamConstant
{
    public enum StreamType {
        REALPLAY(0), PLAYBACK(1), INTERCOM(2);
        private StreamType(int v) {
            value = v;
        }
        private int value;
    }
}
