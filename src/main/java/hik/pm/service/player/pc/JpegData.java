/*
 * Plain holder for a captured JPEG: its bytes, image width and height, and byte length.
 */
package hik.pm.service.player.pc;

public class JpegData {
    public byte[] pixels = null;
    public int width = 0;
    public int height = 0;
    public int length = 0;
}
