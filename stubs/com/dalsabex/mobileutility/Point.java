package com.dalsabex.mobileutility;

import java.io.Serializable;

/**
 * Stand-in for the native library's outline point of a thermal region.
 */
public class Point implements Serializable {
    public float x;
    public float y;
}
