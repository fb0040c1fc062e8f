/*
 * Contract for choosing a type given as an int. The presenter sets or removes the type and is
 * released through onDestroy. The view shows and dismisses loading, resolves strings by id, and
 * either closes after success or finishes the page.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface ITypeSelectContract {

    public interface ITypeSelectView extends IBaseView<ITypeSelectPresenter> {
        Context getContext();

        String getString(int resId);

        void dismissLoading();

        void finishPage();

        void showLoading(String loadingMessage);

        String resolveString(int keyId);

        void showSuccessAndClose();
    }

    public interface ITypeSelectPresenter extends IBasePresenter {
        void onDestroy();

        void removeType(int type);

        void setType(int type);
    }
}
