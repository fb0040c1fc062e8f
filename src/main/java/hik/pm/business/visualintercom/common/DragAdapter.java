/*
 * Supplies scene cells to a draggable grid and fills each cell from the shared scene list. It
 * blanks the label of the hidden cell, of a just-moved cell and of the last cell when the footer
 * is off. moveItem reorders the list in place and flags the next render. showDeleteButtons updates
 * delete icons on cells already on screen through the grid that getView stored, so getView must
 * have run before it is called.
 */
package hik.pm.business.visualintercom.common;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.ui.setting.smarthomesetting.DragGridView;
import hik.pm.service.cd.visualintercom.entity.Scene;

import java.util.List;

public class DragAdapter extends BaseAdapter {

    private Context context;
    /**
     * Public and shared with callers, and reordered in place by moveItem; when it is null,
     * getCount reports 0.
     */
    public List<Scene> scenes;
    /**
     * Index of the cell whose name is cleared on each render.
     */
    public int hiddenPosition;
    private TextView sceneNameView;
    private ImageView sceneIconView;
    private ImageView deleteView;
    private int targetPosition;
    private boolean justMoved;
    private boolean dragging;
    private boolean justDropped;
    boolean footerVisible;
    private boolean deleteMode;
    //grid view
    private DragGridView gridView;

    @Override
    public Object getItem(int position) {
        return getScene(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return scenes == null ? 0 : scenes.size();
    }

    public Scene getScene(int position) {
        if(scenes == null || scenes.size() == 0) {
            return null;
        }
        // On a non-empty list, an index out of range throws instead of returning null.
        return scenes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (parent instanceof DragGridView) {
            // Stores the parent grid so showDeleteButtons can reach the cells that are already
            // laid out.
            gridView = (DragGridView) parent;
        }
        // Inflates a new cell on every call; convertView is not reused.
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_visual_intercom_drag_scene_item, null);
        sceneIconView = holder.findViewById(R.id.scene_iv);
        sceneNameView = holder.findViewById(R.id.scene_name_tv);
        deleteView = holder.findViewById(R.id.scene_delete_iv);
        Scene item = getScene(position);
        boolean deleteFlag = item.isShowDelete();
        sceneNameView.setText(item.getSceneName());
        if (deleteMode && deleteFlag) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        // Blanks the moved cell only on the first render of targetPosition after moveItem, and
        // only while no drag is in progress; clearing justMoved lets later renders show the name
        // again.
        if ((!justMoved)
                || position != targetPosition
                || dragging) {
        } else {
            sceneNameView.setText("");
            sceneNameView.setSelected(true);
            sceneNameView.setEnabled(true);
            justMoved = false;
        }
        // When the footer is hidden, the last scene's cell is shown blank and selected.
        if (footerVisible || position != scenes.size() - 1) {
        } else {
            sceneNameView.setText("");
            sceneNameView.setSelected(true);
            sceneNameView.setEnabled(true);
        }
        if (hiddenPosition == position) {
            sceneNameView.setText("");
        }
        return holder;
    }

    public void moveItem(int startPostion, int endPosition) {
        targetPosition = endPosition;
        Scene startItem = getScene(startPostion);
        Log.d("SceneDragAdapter", "startPostion=" + startPostion + ";endPosition=" + endPosition);
        // Insertion comes before removal, so indices shift. For [A,B,C,D] moved 1→3: add at 4
        // gives [A,B,C,D,B], and removing 1 gives [A,C,D,B]. Moved 3→1: add at 1 gives
        // [A,D,B,C,D], and removing 4 gives [A,D,B,C].
        if (startPostion < endPosition) {
            scenes.add(endPosition + 1, startItem);
            scenes.remove(startPostion);
        } else {
            scenes.add(endPosition, startItem);
            scenes.remove(startPostion + 1);
        }
        justMoved = true;
        justDropped = true;
        notifyDataSetChanged();
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * Relies on gridView having been stored by an earlier getView call; cells rendered later take
     * the delete icon state from deleteMode.
     */
    public void showDeleteButtons() {
        deleteMode = true;
        // The child index is offset by the grid's first visible position to give the scene
        // index.
        for (int i = 0, j = gridView.getChildCount(); i < j; i++) {
            View view = gridView.getChildAt(i);
            ImageView deleteicon = view.findViewById(R.id.scene_delete_iv);
            if (deleteicon != null) {
                boolean showIcon = scenes.get(gridView.getFirstVisiblePosition() + i).isShowDelete();
                if (showIcon) {
                    deleteicon.setVisibility(View.VISIBLE);
                } else {
                    deleteicon.setVisibility(View.GONE);
                }
            }
        }
    }
}
