/*
 * Pairs the presenter and view interfaces of a zone list item. The view supplies a Context for
 * string resources, plus the loading, refresh and error callbacks that the bypass observers call.
 */
package hik.pm.business.isapialarmhost.presenter.area;

import android.content.Context;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

/**
 * 防区列表项界面契约
 */
public interface IAreaItemViewContract {
    public interface IAreaItemPresenter extends IMvpBasePresenter {
    }

    public interface IAreaItemView extends IMvpBaseView<IAreaItemPresenter> {
        Context getContext();

        void showLoading(String msg);
        void hideLoading();

        void refreshAfterRecover();
        void showRecoverError(String msg);
        void refreshAfterBypass();
        void showBypassError(String msg);
    }
}
