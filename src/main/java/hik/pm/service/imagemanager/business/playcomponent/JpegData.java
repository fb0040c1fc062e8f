/*
 * Holds one captured frame: data is the buffer, size is the byte count the player reported
 * writing, and width and height are the frame size. BasePC.readJpegData fills all four.
 */
package hik.pm.service.imagemanager.business.playcomponent;

/**********************************************************
 * @Title JPEG数据类
 **********************************************************/
public class JpegData {

    public byte[] data = null;
    public int size = 0;
    public int width = 0;
    public int height = 0;

    public void setData(byte[] buffer) {
        this.data = buffer;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
