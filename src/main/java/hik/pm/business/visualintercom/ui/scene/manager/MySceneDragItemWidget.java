/*
 * Supplies the scene row used in the drag list. It shows the scene's name and icon and hands two
 * user actions to one EditModeHandler. A tap on the delete icon goes to handleItemClick, and a
 * finger landing on the drag icon goes to handleTouchEvent, each with the same holder. The
 * RecyclerView seen at creation is remembered so click handling can be given it.
 */
package hik.pm.business.visualintercom.ui.scene.manager;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.scene.SceneViewModel;
import hik.pm.business.visualintercom.ui.scene.add.SceneDragAdapter;
import hik.pm.business.visualintercom.ui.scene.base.EditModeHandler;
import hik.pm.business.visualintercom.ui.scene.base.IDragSceneType;

/**
 * 自定义SceneDragAdapter中的item类型
 */

public class MySceneDragItemWidget implements IDragSceneType {
    public MySceneDragItemWidget(EditModeHandler editHandler) {
        this.editHandler = editHandler;
    }

    private RecyclerView recyclerView;
    private EditModeHandler editHandler;
    @Override
    public SceneDragAdapter.SceneDragViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Assumes the parent is a RecyclerView; the field keeps the last one seen and is shared by
        // all holders this widget binds.
        recyclerView = (RecyclerView)parent;
        return new MySceneDragViewHolder(inflater.inflate(R.layout.business_visual_intercom_scene_drag_item, parent, false));
    }

    @Override
    public void bindViewHolder(final SceneDragAdapter.SceneDragViewHolder holder, int pos, SceneViewModel svm, int[] sceneTypes) {
        MySceneDragViewHolder vh = (MySceneDragViewHolder)holder;
        vh.setSceneName(svm.getSceneName());
        // An index outside 0 to sceneTypes.length - 1 falls back to the first icon, as in
        // MySceneItemWidget.
        int iconIndex = svm.getIconIndex();
        if (iconIndex < 0 || iconIndex >= sceneTypes.length) {
            iconIndex = 0;
        }
        vh.setSceneIcon(sceneTypes[iconIndex]);
        // Setting the listeners on every bind replaces the previous ones, so a recycled row never
        // carries more than one of each.
        vh.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editHandler != null) {
                    editHandler.handleItemClick(recyclerView, holder);
                }
            }
        });

        vh.dragImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the first contact is forwarded, so a drag can begin at touch down; move and
                // up events are not passed on. Returning false leaves the event unconsumed, so the
                // view's normal handling still runs.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(editHandler != null) {
                        editHandler.handleTouchEvent(motionEvent, holder);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Looks up the icon, name, delete and drag views once, at construction, so binding only sets
     * their content.
     */
    public class MySceneDragViewHolder extends SceneDragAdapter.SceneDragViewHolder{
        private ImageView sceneImageView;
        private TextView sceneTextView;
        private ImageView deleteImageView;
        private ImageView dragImageView;
        public MySceneDragViewHolder(View v) {
            super(v);
            sceneImageView = (ImageView) v.findViewById(R.id.scene_iv);
            sceneTextView = (TextView) v.findViewById(R.id.scene_tv);
            deleteImageView = (ImageView) v.findViewById(R.id.del_iv);
            dragImageView = (ImageView) v.findViewById(R.id.drag_iv);
        }

        public void setSceneName(String sceneName) {
            sceneTextView.setText(sceneName);
        }

        public void setSceneIcon(@DrawableRes int resId) {
            sceneImageView.setImageResource(resId);
        }
    }
}
