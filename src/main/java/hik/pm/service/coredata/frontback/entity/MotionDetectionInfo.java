/*
 * Holds detection areas and a sensitivity value in memory.
 */
package hik.pm.service.coredata.frontback.entity;

import java.util.ArrayList;
import java.util.List;

public class MotionDetectionInfo {
    private List<Integer> mDetectionAreas = new ArrayList<>();
    private int mDetectionSensitivity;

    public List<Integer> getDetectionAreas() {
        return mDetectionAreas;
    }

    public void setDetectionAreas(List<Integer> is) {
        // Copies into the owned list rather than keeping the caller's, while the getter exposes
        // the live internal list.
        mDetectionAreas.clear();
        mDetectionAreas.addAll(is);
    }


    public int getDetectionSensitivity() {
        return mDetectionSensitivity;
    }

    public void setDetectionSensitivity(int sensitivity) {
        this.mDetectionSensitivity = sensitivity;
    }


}
