/*
 * Holds the view, the CompositeDisposable and the card converter that the card-list consumers and
 * the modify observer reach through their presenter field.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import io.reactivex.disposables.CompositeDisposable;

public class CardManagePresenter implements ICardManageContract.ICardManagePresenter {

    ICardManageContract.ICardManageView view;
    CompositeDisposable disposables;
    CardModelConverter converter;

}
