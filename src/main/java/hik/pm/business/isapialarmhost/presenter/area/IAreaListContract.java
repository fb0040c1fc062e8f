/*
 * Declares the zone list presenter and view interfaces, tied together through IMvpBaseView's type
 * parameter, with no methods of their own.
 */
package hik.pm.business.isapialarmhost.presenter.area;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IAreaListContract {
    public interface IAreaListPresenter extends IMvpBasePresenter {
    }

    public interface IAreaListView extends IMvpBaseView<IAreaListPresenter> {
    }
}
