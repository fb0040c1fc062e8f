/*
 * Playback param for local devices over a time range, with a converting flag and its conversion
 * settings. Start and end are held in this object's own Calendar instances.
 */
package hik.pm.service.player.param;

import android.view.SurfaceHolder;

import hik.pm.service.player.param.p.LocalPCChannel;
import hik.pm.service.player.param.p.LocalPCDevice;
import hik.pm.service.player.param.p.convertStream.ConvertStreamPara;

import java.util.Calendar;

public class PlayBackPCParam4500 extends BasePCParam4500 {
    private final Calendar startTime = Calendar.getInstance();

    private final Calendar endTime = Calendar.getInstance();

    private boolean converting = false;

    private ConvertStreamPara convertStreamPara = null;

    public PlayBackPCParam4500(SurfaceHolder surfaceHolder, LocalPCDevice device,
                               LocalPCChannel channel, Calendar startTime,
                               Calendar endTime) {
        super(surfaceHolder, device, channel);
        // Only the instant is copied into calendars created with the default zone, so later
        // changes to the caller's calendars have no effect here. A null argument throws
        // NullPointerException.
        this.startTime.setTimeInMillis(startTime.getTimeInMillis());
        this.endTime.setTimeInMillis(endTime.getTimeInMillis());
    }

    public Calendar getStartTime() {
        // A fresh copy is returned, so callers cannot move the stored start time. The same holds
        // for getEndTime.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime.getTimeInMillis());
        return calendar;
    }

    public Calendar getEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTime.getTimeInMillis());
        return calendar;
    }

    public boolean isConverting() {
        return converting;
    }

    public ConvertStreamPara getConvertStreamPara() {
        return convertStreamPara;
    }
}
