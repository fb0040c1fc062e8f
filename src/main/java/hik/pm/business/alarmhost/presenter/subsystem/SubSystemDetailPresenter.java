/*
 * Presenter for the subsystem detail screen; its task callback updates detailView.
 */
package hik.pm.business.alarmhost.presenter.subsystem;

public class SubSystemDetailPresenter implements ISubSystemDetailContract.ISubSystemDetailPresenter {
    ISubSystemDetailContract.ISubSystemDetailView detailView;

}
