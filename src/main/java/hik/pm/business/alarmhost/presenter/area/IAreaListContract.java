/*
 * Declares an empty view and presenter pair for the area list that adds nothing beyond the base
 * MVP types.
 */
package hik.pm.business.alarmhost.presenter.area;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IAreaListContract {
    interface IAreaListView extends IMvpBaseView<IAreaListPresenter> {
    }

    interface IAreaListPresenter extends IMvpBasePresenter {
    }
}
