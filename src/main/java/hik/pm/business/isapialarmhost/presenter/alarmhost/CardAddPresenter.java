/*
 * Holds the view, the CompositeDisposable and the card converter that this package's card-add
 * consumers and observers reach through their presenter field.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import io.reactivex.disposables.CompositeDisposable;

public class CardAddPresenter
        implements ICardAddContract.ICardAddPresenter {

    ICardAddContract.ICardAddView view;
    CompositeDisposable disposables;
    CardModelConverter converter;
}
