/*
 * Converts AlarmHostDevice model objects into AlarmHostViewModel instances, with every behaviour
 * coming from the generic MVP base converter.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

public class AlarmHostModelConverter extends MvpBaseModelConverter<AlarmHostDevice, AlarmHostViewModel>
{
}
