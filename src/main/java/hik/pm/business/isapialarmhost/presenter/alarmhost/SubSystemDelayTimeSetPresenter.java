/*
 * Implements the empty delay-time presenter interface and adds no members.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

public class SubSystemDelayTimeSetPresenter implements ISubSystemDelayTimeSetContract.ISubSystemDelayTimeSetPresenter {

}
