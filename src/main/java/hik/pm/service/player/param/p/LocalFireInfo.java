/*
 * Copies one fire-detection result from a FireDetectInfo into a Serializable object holding the
 * maximum temperature and a float rectangle given as x, y, width and height. fromArray converts a
 * whole array in order, one object per element.
 */
package hik.pm.service.player.param.p;

import com.dalsabex.mobileutility.FireDetectInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalFireInfo implements Serializable {
    private int maxTemp;
    private float x, y, width, height;

    public LocalFireInfo(FireDetectInfo sdkReturnHeatImage) {
        maxTemp = sdkReturnHeatImage.getMaxTemp();
        x = sdkReturnHeatImage.getX();
        y = sdkReturnHeatImage.getY();
        width = sdkReturnHeatImage.getWidth();
        height = sdkReturnHeatImage.getHeight();
    }

    /**
     * Null or zero-length input yields an empty ArrayList, never null; a null element would throw
     * NullPointerException in the constructor.
     */
    public static List<LocalFireInfo> fromArray(FireDetectInfo[] fireDetectInfoArray) {
        List<LocalFireInfo> result = new ArrayList<>();
        if (null != fireDetectInfoArray && fireDetectInfoArray.length > 0) {
            for (FireDetectInfo aFireDetectInfoArray : fireDetectInfoArray) {
                LocalFireInfo localInfo = new LocalFireInfo(aFireDetectInfoArray);
                result.add(localInfo);
            }
        }
        return result;
    }

}
