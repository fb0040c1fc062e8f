package com.dalsabex.mobileutility;

/**
 * Stand-in for the native library's fire box: the hottest temperature and the box.
 */
public class FireDetectInfo {
    private int maxTemp;
    private float x, y, width, height;

    public int getMaxTemp() {
        return maxTemp;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
