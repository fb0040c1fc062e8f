/*
 * Declares the zone-level commands for an alarm host, each addressed by device serial and
 * returning true on success. They cover configuring a zone and its detector serial, bypassing,
 * arming and disarming single zones, linking a detector channel, and toggling alarm outputs,
 * silent mode, the flash lamp and stay-away. AreaBusiness implements it.
 */
package hik.pm.business.alarmhost.model.business.area;

import hik.pm.business.alarmhost.presenter.expanddevice.TriggerViewModel;

import java.util.List;

public interface IAreaBusiness {
    boolean setZoneConfig(String deviceSerial, int zoneID, int channelNo, String detectorSneriNo, int zoneType, int detectorType,
                          int triggerAlarmDelay, int triggerFaultDelay, int responseTimeout, int patrolTimeout);
    boolean setDetectorSerial(String deviceSerial, int alarmInId, String detectorId);

    boolean bypassZone(String deviceSerial, int detectorID);

    boolean unbypassZone(String deviceSerial, int zoneId);

    boolean linkDetectorChannel(String deviceSerial, String detectorId, int channelId, int zoneId);

    boolean setFlashLampEnabled(String deviceSerial, int zoneId, int channelNo, int enabled);

    boolean setSilentMode(String deviceSerial, int zoneId, int channelNo, int silentMode);

    /**
     * In AreaBusiness the third argument, type, selects the alarm-input record that is rewritten,
     * and outputIds lists the alarm outputs to link.
     */
    boolean setAlarmOutputs(String deviceSerial, int alarmAreaId, int type, List<TriggerViewModel> outputIds);

    /**
     * AreaBusiness treats the second argument as the alarm input id written into the XML <id> and
     * the third as the detector serial.
     */
    boolean sendDetectorConfig(String deviceSerial, int detectorType, String detectorValue);

    boolean armZone(String deviceSerial, int zoneId);

    boolean disarmZone(String deviceSerial, int zoneId);

    boolean setStayAwayEnabled(String deviceSerial, int zoneId, int channelNo, int enabled);
}
