/*
 * Contract for one item type in SceneManagerAdapter: createViewHolder builds the holder and
 * bindViewHolder fills it for a position. The adapter passes a null model and a null icon array
 * for its trailing add row.
 */
package hik.pm.business.visualintercom.ui.scene.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import hik.pm.business.visualintercom.presenter.scene.SceneViewModel;
import hik.pm.business.visualintercom.ui.scene.manager.SceneManagerAdapter;

/**
 * 接口，所有的Scene的ViewHolder类型都应该实现该接口，负责绑定ViewHolder样式
 * @see MyAddSceneItemWidget
 */


public interface IManagerSceneType {
    SceneManagerAdapter.ChoiceDeviceViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup);
    void bindViewHolder(SceneManagerAdapter.ChoiceDeviceViewHolder holder, int pos, SceneViewModel svm, int[] sceneTypes);
}
