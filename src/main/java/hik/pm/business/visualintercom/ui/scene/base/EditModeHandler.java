/*
 * Base for the objects that receive touch events and button clicks from SceneDragAdapter's item
 * holders. Both hooks do nothing until a subclass overrides them.
 */
package hik.pm.business.visualintercom.ui.scene.base;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.ui.scene.add.SceneDragAdapter;

/**
 * 负责处理SceneDragAdapter中的ViewHolder的按钮点击和触摸事件
 */
public abstract class EditModeHandler {
    public void handleTouchEvent(MotionEvent ev, SceneDragAdapter.SceneDragViewHolder vh) {}

    public void handleItemClick(RecyclerView parent, SceneDragAdapter.SceneDragViewHolder vh) {}

}
