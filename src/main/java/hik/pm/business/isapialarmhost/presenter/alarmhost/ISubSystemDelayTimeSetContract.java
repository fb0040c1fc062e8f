/*
 * Holds empty view and presenter interfaces that extend no MVP base type.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

public interface ISubSystemDelayTimeSetContract {

    interface ISubSystemDelayTimeSetView {
    }

    interface ISubSystemDelayTimeSetPresenter {
    }
}
