package hik.pm.business.visualintercom.presenter.scene;

import android.content.Context;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;

/**
 * Contract for the scene list. The presenter loads, checks and deletes scenes, and the view
 * refreshes or shows errors.
 */
public interface ISceneManagerContract {
    interface ISceneManagerPresenter extends IBasePresenter{

        /**
         * load the Scene List and ask V to refresh list
         */
        void loadSceneList();

        /**
         * decide whether scene list is empty of not
         *
         * @return boolean value
         */
        boolean isSceneListEmpty();

        /**
         * delete a scene by its id
         * @param sceneId 情景编号
         */
        void deleteScene(int sceneId);
    }

    interface ISceneManagerView extends IBaseView<ISceneManagerPresenter>{
        /**
         * 刷新情景列表
         */
        void refreshSceneList();

        /**
         * @param message
         * 提示错误信息
         */
        void showErrorMessage(String message);

        /**
         * @return Context
         */
        Context getContext();

        /**
         * 删除情景成功
         */
        void onDeleteSuccess();

    }
}
