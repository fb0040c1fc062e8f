package com.dalsabex.mobileutility;

/**
 * Stand-in for the native library's thermal region: id, outline, unit, alarm colour, type and
 * temperatures.
 */
public class HeatImageInfo {
    private int regionId, tempUnit, alarmColor, regionType;
    private Point[] pointArray = new Point[0];
    private float idTmp, highestTmp, lowestTmp, averageTmp, tmpDistance;

    public int getRegionId() {
        return regionId;
    }

    public Point[] getPointArray() {
        return pointArray;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public int getAlarmColor() {
        return alarmColor;
    }

    public int getRegionType() {
        return regionType;
    }

    public float getIdTmp() {
        return idTmp;
    }

    public float getHighestTmp() {
        return highestTmp;
    }

    public float getLowestTmp() {
        return lowestTmp;
    }

    public float getAverageTmp() {
        return averageTmp;
    }

    public float getTmpDistance() {
        return tmpDistance;
    }
}
