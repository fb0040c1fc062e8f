/*
 * Supplies a regular scene row for SceneManagerAdapter. It shows the scene name and an icon picked
 * from sceneTypes by the scene's icon index. Taps and long presses on the row are forwarded to the
 * adapter's EditHandler, which maps the holder to its current position before calling the screen's
 * listener.
 */
package hik.pm.business.visualintercom.ui.scene.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.scene.SceneViewModel;
import hik.pm.business.visualintercom.ui.scene.base.IManagerSceneType;

/**
 * 自定义```SceneManagerAdapter```中的item类型
 */

public class MySceneItemWidget
        implements IManagerSceneType {
    public MySceneItemWidget(SceneManagerAdapter.EditHandler editHandler) {
        this.editHandler = editHandler;
    }

    private RecyclerView recyclerView;
    private SceneManagerAdapter.EditHandler editHandler;

    @Override
    public SceneManagerAdapter.ChoiceDeviceViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Assumes the parent is a RecyclerView; the last parent seen is kept for every holder this
        // widget binds.
        recyclerView = (RecyclerView) parent;
        return new MySceneViewHolder(inflater.inflate(R.layout.business_visual_intercom_scene_manager_item, parent, false));
    }

    @Override
    public void bindViewHolder(final SceneManagerAdapter.ChoiceDeviceViewHolder holder, int pos, SceneViewModel svm, int[] sceneTypes) {
        MySceneViewHolder vh = (MySceneViewHolder) holder;
        vh.setSceneName(svm.getSceneName());
        int index = svm.getIconIndex();
        //防止解析出来的index超出数组长度
        if (index > sceneTypes.length - 1 || index < 0) {
            // For example, with five icons an index of 7 or -1 becomes 0 and shows the first icon.
            index = 0;
        }
        vh.setSceneIcon(sceneTypes[index]);
        // Listeners are set again on every bind, replacing the earlier ones. They capture the
        // holder rather than pos, so a click uses the holder's position at tap time.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editHandler != null) {
                    editHandler.handleItemClick(recyclerView, holder);
                }
            }
        });

        // Returning true consumes the long press, so the plain click listener does not fire on
        // release.
        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (editHandler != null) {
                    editHandler.handleItemLongClick(recyclerView, holder);
                }
                return true;
            }
        });
    }

    /**
     * Holds the icon and name views, looked up once when the row is inflated.
     */
    public class MySceneViewHolder extends SceneManagerAdapter.ChoiceDeviceViewHolder {
        private ImageView sceneImageView;
        private TextView sceneTextView;

        public MySceneViewHolder(View v) {
            super(v);
            sceneImageView = (ImageView) v.findViewById(R.id.scene_iv);
            sceneTextView = (TextView) v.findViewById(R.id.scene_tv);
        }

        public void setSceneName(String sceneName) {
            sceneTextView.setText(sceneName);
        }

        public void setSceneIcon(@DrawableRes int resId) {
            sceneImageView.setImageResource(resId);
        }
    }
}
