/*
 * Snapshots one temperature-measurement region from a HeatImageInfo into a Serializable object:
 * identifying integers, the region's outline points and a set of float temperature readings.
 * fromArray maps a whole array in order, one object per element.
 */
package hik.pm.service.player.param.p;

import com.dalsabex.mobileutility.HeatImageInfo;
import com.dalsabex.mobileutility.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalHeatInfo implements Serializable {
    private int regionId, tempUnit, alarmColor, regionType;
    /**
     * Serializing this object also serializes this array, so it succeeds only if Point is itself
     * serializable.
     */
    private Point[] points;
    private float idTmp, highestTmp, lowestTmp,
            averageTmp, tmpDistance;

    public LocalHeatInfo(HeatImageInfo sdkReturnHeatImage) {
        regionId = sdkReturnHeatImage.getRegionId();
        points = sdkReturnHeatImage.getPointArray();
        tempUnit = sdkReturnHeatImage.getTempUnit();
        alarmColor = sdkReturnHeatImage.getAlarmColor();
        regionType = sdkReturnHeatImage.getRegionType();
        idTmp = sdkReturnHeatImage.getIdTmp();
        highestTmp = sdkReturnHeatImage.getHighestTmp();
        lowestTmp = sdkReturnHeatImage.getLowestTmp();
        averageTmp = sdkReturnHeatImage.getAverageTmp();
        tmpDistance = sdkReturnHeatImage.getTmpDistance();
    }

    /**
     * Null or empty input gives an empty list rather than null; a null element fails in the
     * constructor with NullPointerException.
     */
    public static List<LocalHeatInfo> fromArray(HeatImageInfo[] heatImageInfoArray) {
        List<LocalHeatInfo> result = new ArrayList<>();
        if (null != heatImageInfoArray && heatImageInfoArray.length > 0) {
            for (HeatImageInfo aHeatImageInfoArray : heatImageInfoArray) {
                LocalHeatInfo localInfo = new LocalHeatInfo(aHeatImageInfoArray);
                result.add(localInfo);
            }
        }
        return result;
    }


}
