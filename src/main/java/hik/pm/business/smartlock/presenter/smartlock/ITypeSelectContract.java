package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface ITypeSelectContract {

    public interface ITypeSelectView extends IBaseView<ITypeSelectPresenter> {
        Context getContext();
        String getString(int id);
        void showProgress(String message);
        void dismissProgress();
        void showTypeList();
        void finishSelect();
    }

    public interface ITypeSelectPresenter extends IBasePresenter {
        void confirmSelection();
        void selectType(int type);
        /**
         * setDefaultType presets the choice, and selectType changes it. Only confirmSelection acts
         * on it, and the view closes through finishSelect.
         */
        void setDefaultType(int type);
    }
}
