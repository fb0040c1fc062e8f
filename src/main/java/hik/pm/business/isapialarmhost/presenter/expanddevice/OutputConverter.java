/*
 * Declares a converter type from Output entities to TriggerViewModel, adding no members of its
 * own.
 */
package hik.pm.business.isapialarmhost.presenter.expanddevice;

import hik.pm.business.isapialarmhost.model.entity.Output;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

public class OutputConverter extends MvpBaseModelConverter<Output,TriggerViewModel>{
}
