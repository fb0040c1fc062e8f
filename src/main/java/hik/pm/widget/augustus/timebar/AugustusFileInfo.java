/*
 * Holds the start and end of one recorded file as Calendar values. It orders files by start time
 * only, so sorting a list of them arranges the files by when they begin, whatever their end times.
 */
package hik.pm.widget.augustus.timebar;

import androidx.annotation.NonNull;

import java.util.Calendar;

public class AugustusFileInfo implements Comparable {
    private Calendar startTime = null;
    private Calendar endTime = null;

    public AugustusFileInfo(Calendar startTime, Calendar endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    Calendar getStartTime() {
        return this.startTime;
    }

    Calendar getEndTime() {
        return this.endTime;
    }

    public int compareStartTime(@NonNull AugustusFileInfo o) {
        return this.startTime.compareTo(o.startTime);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The cast means comparing with anything other than an AugustusFileInfo throws
        // ClassCastException, and a null start time on either side fails inside
        // Calendar.compareTo.
        return this.compareStartTime((AugustusFileInfo) o);
    }
}
