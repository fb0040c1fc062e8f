/*
 * Scene configuration type that, as an IDragSceneType, supplies rows to SceneDragAdapter by
 * inflating the scene point item layout into a MyScenePointViewHolder.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.scene.SceneViewModel;
import hik.pm.business.visualintercom.ui.scene.add.SceneDragAdapter;
import hik.pm.business.visualintercom.ui.scene.base.IDragSceneType;

/**
 * 自定义一个场景配置类型
 */
public class MyScenePointItemWidget implements IDragSceneType {

    @Override
    public SceneDragAdapter.SceneDragViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView adds the view itself while the parent still
        // supplies layout params.
        View itemView = inflater.inflate(R.layout.business_visual_intercom_scene_point_item, parent, false);
        return new MyScenePointViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(SceneDragAdapter.SceneDragViewHolder viewHolder, int dataIndex, SceneViewModel sceneViewModel, int[] currentBindDataIndex) {
    }


    /**
     * Inner, non-static class, so each holder keeps a reference to the widget that created it.
     */
    public class MyScenePointViewHolder extends SceneDragAdapter.SceneDragViewHolder {

        public MyScenePointViewHolder(View itemView) {
            super(itemView);
        }
    }
}
