/*
 * Holds the view and CompositeDisposable that the card-edit observers reach through their
 * presenter field.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import io.reactivex.disposables.CompositeDisposable;

public class CardEditPresenter implements ICardEditContract.ICardEditPresenter {

    ICardEditContract.ICardEditView view;
    CompositeDisposable disposables;
}
