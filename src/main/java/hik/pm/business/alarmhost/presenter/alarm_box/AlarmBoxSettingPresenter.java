/*
 * Alarm box setting presenter whose view field the setting task callbacks update.
 */
package hik.pm.business.alarmhost.presenter.alarm_box;

public class AlarmBoxSettingPresenter implements IAlarmBoxSettingContract.IAlarmBoxSettingPresenter{

    IAlarmBoxSettingContract.IAlarmBoxSettingView view;
}
