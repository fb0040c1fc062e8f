/*
 * Playback param for EZVIZ devices over a time range. Its start and end are kept privately and
 * handed out only as copies.
 */
package hik.pm.service.player.param;

import android.view.SurfaceHolder;

import hik.pm.service.player.param.p.EZVIZPCChannel;
import hik.pm.service.player.param.p.EZVIZPCDevice;
import hik.pm.service.player.param.p.EZVIZPCServer;

import java.util.Calendar;

public class PlayBackPCParamEZVIZ extends BasePCParamEZVIZ {
    private final Calendar startTime = Calendar.getInstance();

    private final Calendar endTime = Calendar.getInstance();

    public PlayBackPCParamEZVIZ(SurfaceHolder surfaceHolder, EZVIZPCDevice device,
                                EZVIZPCChannel channel, EZVIZPCServer server,
                                Calendar startTime, Calendar endTime) {
        super(surfaceHolder, device, channel, server);
        // Copies only the milliseconds into this object's own calendars, so the caller's calendars
        // can change afterwards without effect. A null argument throws NullPointerException.
        this.startTime.setTimeInMillis(startTime.getTimeInMillis());
        this.endTime.setTimeInMillis(endTime.getTimeInMillis());
    }

    public Calendar getStartTime() {
        // Each call builds a new Calendar, so changing the result leaves the stored start time
        // intact.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime.getTimeInMillis());
        return calendar;
    }

    public Calendar getEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTime.getTimeInMillis());
        return calendar;
    }
}
