/*
 * Declares a converter from SystemTime to SystemTimeViewModel that adds no members to
 * MvpBaseModelConverter.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.business.isapialarmhost.model.entity.SystemTime;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

public class SystemTimeModelConverter extends MvpBaseModelConverter<SystemTime, SystemTimeViewModel> {
}
