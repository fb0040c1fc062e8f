/*
 * Immutable pair of float coordinates; nothing changes x or y after construction.
 */
package hik.pm.business.switches.topo.graph;

public class Vector {
    private float x;
    private float y;

    public Vector() {
        this(0, 0);
    }

    public Vector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns a new Vector, so for example (5, 3) minus (2, 7) gives (3, -4).
     */
    public Vector subtract(Vector vector) {
        return new Vector(x - vector.x, y - vector.y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Vector{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
