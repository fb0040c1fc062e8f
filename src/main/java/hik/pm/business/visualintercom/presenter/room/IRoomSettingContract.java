/*
 * Declares the room-setting contract, whose presenter and view add nothing beyond the base
 * presenter and view interfaces.
 */
package hik.pm.business.visualintercom.presenter.room;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;

public interface IRoomSettingContract {
    interface IRoomSettingPresenter extends IBasePresenter{

    }

    interface IRoomSettingView extends IBaseView<IRoomSettingPresenter>{

    }
}
