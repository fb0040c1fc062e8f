/*
 * Declares the room-manager contract. The presenter can switch editing on or off through
 * setEditable, and the view adds nothing beyond the base view.
 */
package hik.pm.business.visualintercom.presenter.room;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;

public interface IRoomManagerContract {
    interface IRoomManagerPresenter extends IBasePresenter{

        /**
         * 控制设备是否可编辑
         *
         * @param isEditable 是否可编辑
         */
        void setEditable(boolean isEditable);
    }

    interface IRoomManagerView extends IBaseView<IRoomManagerPresenter> {

    }
}
