/*
 * Holds the subscription container and the view that the bypass and recovery observers reach
 * directly.
 */
package hik.pm.business.isapialarmhost.presenter.area;

import io.reactivex.disposables.CompositeDisposable;

public class AreaItemPresenter implements IAreaItemViewContract.IAreaItemPresenter {
    CompositeDisposable disposables;
    IAreaItemViewContract.IAreaItemView view;
}
