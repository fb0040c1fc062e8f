/*
 * An abstract base holding two Calendar instances created at construction, an active flag that
 * starts true, and five nested listener interfaces, none of which declares a method.
 */
package hik.pm.service.imagemanager.business.play.receiver;

import java.util.Calendar;

public abstract class BasePCReceiver {

    protected final Calendar currentTime = Calendar.getInstance();
    protected final Calendar lastTime = Calendar.getInstance();
    protected boolean active = true;

    public abstract interface OnRecordExceptionListener {

    }

    public abstract interface OnPlayExceptionListener {

    }
    public abstract interface OnHeatDataListener {

    }

    public abstract interface OnOSDTimeListener {

    }

    public abstract interface OnPlayEndListener {

    }
}
