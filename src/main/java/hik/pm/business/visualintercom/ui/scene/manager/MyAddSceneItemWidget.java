/*
 * Supplies the trailing add row of SceneManagerAdapter. It inflates the row's layout and routes a
 * tap anywhere on the row to the adapter's EditHandler, which turns the holder into its current
 * position for the screen's click listener.
 */
package hik.pm.business.visualintercom.ui.scene.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.scene.SceneViewModel;
import hik.pm.business.visualintercom.ui.scene.base.IManagerSceneType;

/**
 * 自定义```SceneManagerAdapter中添加```的item类型
 */

public class MyAddSceneItemWidget
        implements IManagerSceneType {
    public MyAddSceneItemWidget(SceneManagerAdapter.EditHandler editHandler) {
        this.editHandler = editHandler;
    }

    private RecyclerView recyclerView;
    private SceneManagerAdapter.EditHandler editHandler;

    @Override
    public SceneManagerAdapter.ChoiceDeviceViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The parent is assumed to be a RecyclerView. It is kept so click handling can be given
        // the list, and the last parent seen is shared by every holder this widget binds.
        recyclerView = (RecyclerView) parent;
        return new MyAddSceneViewHolder(inflater.inflate(R.layout.business_visual_intercom_add_scene_item, parent, false));
    }

    /**
     * The model and icon array are not read here; the adapter passes null for both.
     */
    @Override
    public void bindViewHolder(final SceneManagerAdapter.ChoiceDeviceViewHolder holder, int pos, SceneViewModel svm, int[] sceneTypes) {
        ((MyAddSceneViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editHandler != null) {
                    editHandler.handleItemClick(recyclerView, holder);
                }
            }
        });
    }

    public class MyAddSceneViewHolder extends SceneManagerAdapter.ChoiceDeviceViewHolder {
        public MyAddSceneViewHolder(View v) {
            super(v);
        }
    }
}
