/*
 * Contract for one item type in SceneDragAdapter: createViewHolder inflates a holder, and
 * bindViewHolder fills it from a scene model, with sceneTypes holding the icon drawables indexed
 * by the scene's icon index.
 */
package hik.pm.business.visualintercom.ui.scene.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import hik.pm.business.visualintercom.presenter.scene.SceneViewModel;
import hik.pm.business.visualintercom.ui.scene.add.SceneDragAdapter;

/**
 * 接口，所有的Scene的ViewHolder类型都应该实现该接口，负责绑定ViewHolder样式
 * @see MySceneDragItemWidget
 */

public interface IDragSceneType {
    SceneDragAdapter.SceneDragViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup);
    void bindViewHolder(SceneDragAdapter.SceneDragViewHolder holder, int pos, SceneViewModel svm, int[] sceneTypes);
}
