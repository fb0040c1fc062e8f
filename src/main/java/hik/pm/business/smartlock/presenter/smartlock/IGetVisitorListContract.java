package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.TemporaryPassword;

import java.util.List;

public interface IGetVisitorListContract {
    interface IGetVisitorListView extends IBaseView<IGetVisitorListPresenter> {

        void setLoading(boolean isLoading);

        Context getContext();

        void showProgress(String message);

        void showVisitorList(List<TemporaryPassword> visitorList);

        /**
         * Used when nothing is cached for the module. showEmptyVisitorList covers an empty list,
         * and after a successful load also a null one.
         */
        void showNoVisitorList();

        void showEmptyVisitorList(List<TemporaryPassword> visitorList);

        void refreshList();

        void dismissProgress();
    }

    interface IGetVisitorListPresenter extends IBasePresenter {

        void loadVisitorList(String deviceSerial,String moduleNo);

        void deleteVisitorPassword(String deviceSerial,String moduleNumber,TemporaryPassword password);

        /**
         * The presenter uses this argument directly as the local store key, which it otherwise
         * derives from the module number.
         */
        void removeLocalVisitorList(String moduleNo);

    }
}
