/*
 * Public on/off flags for alarm linkage outputs, with no logic of its own.
 */
package hik.pm.service.corerequest.alarmhost.host;

public class AlarmLinkageConfig {
    public boolean sirenEnabled;
    public boolean outputEnabled;
    public boolean smsEnabled;
    public boolean callCenterEnabled;
    public boolean alarmSound;
    public boolean buzzer;
}
