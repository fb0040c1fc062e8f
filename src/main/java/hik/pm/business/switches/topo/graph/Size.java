/*
 * An immutable width-and-height pair; toString prints it as, for example, Size{width=120,
 * height=40}.
 */
package hik.pm.business.switches.topo.graph;

/**
 * The measured width and height of a node's view.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "Size{width=" + width + ", height=" + height + '}';
    }
}
