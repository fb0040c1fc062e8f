/*
 * Holds a list of motion detection areas and a sensitivity value.
 */
package hik.pm.service.data.doorbell.entity;

import java.util.ArrayList;
import java.util.List;

public class MotionDetectionInfo {
    private List<Integer> mDetectionAreas = new ArrayList<>();
    private int mDetectionSensitivity;

    public List<Integer> getDetectionAreas() {
        return mDetectionAreas;
    }

    public void setDetectionAreas(List<Integer> detectionAreas) {
        // Copies into the owned list instead of keeping the argument, so later changes to the
        // caller's list don't carry over; a null argument makes addAll throw NullPointerException
        // after the clear.
        mDetectionAreas.clear();
        mDetectionAreas.addAll(detectionAreas);
    }

    public int getDetectionSensitivity() {
        return mDetectionSensitivity;
    }

    public void setDetectionSensitivity(int detectionSensitivity) {
        mDetectionSensitivity = detectionSensitivity;
    }
}
