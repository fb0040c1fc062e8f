package hik.pm.business.visualintercom.presenter.scene;

import android.content.Context;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;

import java.util.List;

/**
 * Contract for creating or editing a scene. The view needs a Context and receives the add, update
 * and action-loading results.
 */
public interface INewBuildSceneContract {
    interface INewBuildScenePresenter extends IBasePresenter{
        /**
         * 新建联动
         * @param iconId 情景图标id
         * @param sceneName 情景名称
         * @param prompt 操作提示语
         * @param zoneEnables 防区设备状态
         * @param sceneDevice 选中的联动设备
         */
        void addScene(int iconId, String sceneName, String prompt, List<Integer> zoneEnables, List<SceneDevicesViewModel> sceneDevice);

        /**
         * 更新联动信息
         * @param sceneId 情景编号
         * @param iconId 情景图标id
         * @param sceneName 情景名称
         * @param prompt 操作提示语
         * @param zoneEnables 防区设备操作值
         * @param sceneDevice 选中的联动设备
         */
        void updateScene(int sceneId, int iconId, String sceneName, String prompt, List<Integer> zoneEnables, List<SceneDevicesViewModel> sceneDevice);

        /**
         * Shows the cached actions of the given scene through showSceneActions, only while the
         * view is active.
         */
        void loadSceneActions(int sceneId);

        /**
         * 是否支持二代智能家居
         * @return true支持；false不支持
         */
        boolean isSupportSmartProduct2();

        /**
         * 情景名称最大长度
         * @return 情景名称最大长度
         */
        int getSceneNameMaxLength();
    }

    interface INewBuildSceneView extends IBaseView<INewBuildScenePresenter>{
        Context getContext();
        /**
         * 新建联动成功
         */
        void onAddSuccess();
        /**
         * 修改联动成功
         */
        void onUpdateSuccess();

        /**
         * @param model
         * 显示联动信息
         */
        void showSceneActions(SceneActionsViewModel model);
    }
}
