/*
 * Lists the user's scenes followed by one extra trailing item, and lets scene rows be reordered by
 * dragging. ItemTouchHelper is driven by ItemDragHelperCallback, which reports moves back through
 * this class's ItemDragListener methods. Scene rows (type 0) are created and bound by
 * MySceneDragItemWidget, which is given an EditHandler. The trailing row (type 1) comes from
 * MyScenePointItemWidget and receives no data. EditHandler starts a drag once a move comes more
 * than 100 ms after the touch down, and onItemMoved reorders the scene list in place.
 */
package hik.pm.business.visualintercom.ui.scene.add;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.common.ItemDragListener;
import hik.pm.business.visualintercom.common.ItemDragVHListener;
import hik.pm.business.visualintercom.presenter.scene.SceneViewModel;
import hik.pm.business.visualintercom.ui.scene.addAction.MyScenePointItemWidget;
import hik.pm.business.visualintercom.ui.scene.base.EditModeHandler;
import hik.pm.business.visualintercom.ui.scene.base.IDragSceneType;
import hik.pm.business.visualintercom.ui.scene.helper.ItemDragHelperCallback;
import hik.pm.business.visualintercom.ui.scene.manager.MySceneDragItemWidget;

import java.util.List;

/**
 * 场景拖动、编辑模式的各个动作viewHolder
 */

public class SceneDragAdapter extends RecyclerView.Adapter implements ItemDragListener {

    /**
     * Held by reference and reordered by onItemMoved, so the caller's list sees the new order.
     */
    private List<SceneViewModel> sceneList;
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    private int[] iconIds;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Time of the last ACTION_DOWN, reset to 0 on up or cancel.
     */
    private long lastTouchTime;

    /**
     * Keyed by view type; each widget creates and binds the holders for its type.
     */
    private SparseArray<IDragSceneType> dragWidgets = new SparseArray<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSceneViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSceneViewHolder((SceneDragViewHolder) holder, position);
    }

    public SceneDragAdapter(Context context, RecyclerView recyclerView, List<SceneViewModel> sceneList, int[] iconIds) {
        this.sceneList = sceneList;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
        this.iconIds = iconIds;

        //当前设备的拖动实现
        ItemDragHelperCallback callback = new ItemDragHelperCallback(this);
        //调用ItemTouchHelper
        itemTouchHelper = new ItemTouchHelper(callback);
        //将recyclerView添加到ItemTouchHelper
        itemTouchHelper.attachToRecyclerView(recyclerView);

        //初始化不同职责的各个item
        dragWidgets.put(0, new MySceneDragItemWidget(new EditHandler()));
        // Keys must match the values getItemViewType returns. Only 0 and 1 are registered, so any
        // other type would find no widget.
        dragWidgets.put(1, new MyScenePointItemWidget());
    }

    public SceneDragViewHolder createSceneViewHolder(ViewGroup parent, int viewType) {
        return dragWidgets.get(viewType).createViewHolder(inflater, parent);
    }

    public void bindSceneViewHolder(SceneDragViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // Scene rows receive their scene and the icon ids, while the trailing row is bound
            // with nulls.
            dragWidgets.get(getItemViewType(position)).bindViewHolder(holder, position, sceneList.get(position), iconIds);
        } else if (getItemViewType(position) == 1) {
            dragWidgets.get(getItemViewType(position)).bindViewHolder(holder, position, null, null);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing row. A null list gives no rows at all, not even the trailing
        // one.
        return sceneList != null ? sceneList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With three scenes, positions 0 to 2 are type 0 and position 3 is the trailing type 1.
        if (position == sceneList.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // A target equal to the list size is the trailing row and is ignored, so that row always
        // stays last. For example, moving 0 to 2 in [A, B, C] gives [B, C, A].
        if (toPosition < sceneList.size()) {
            SceneViewModel preData = sceneList.get(fromPosition);
            sceneList.remove(fromPosition);
            sceneList.add(toPosition, preData);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemDragStart(int position) {
    }

    private class EditHandler extends EditModeHandler {
        @Override
        public void handleTouchEvent(MotionEvent ev, SceneDragViewHolder viewHolder) {
            // 按下后移动超过100ms才开始拖动
            switch (MotionEventCompat.getActionMasked(ev)) {
                case MotionEvent.ACTION_MOVE:
                    // Because lastTouchTime is 0 after an up or cancel, a move that arrives with
                    // no preceding down passes this check at once.
                    if (System.currentTimeMillis() - lastTouchTime > 100) {
                        itemTouchHelper.startDrag(viewHolder);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    lastTouchTime = 0;
                    break;

                // Falls through into default, which only breaks.
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis();
                default:
                    break;
            }
        }

        @Override
        public void handleItemClick(RecyclerView recyclerView, SceneDragViewHolder dragViewHolder) {
            super.handleItemClick(recyclerView, dragViewHolder);
        }
    }

    public static class SceneDragViewHolder extends RecyclerView.ViewHolder implements ItemDragVHListener {

        public SceneDragViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onEnterEditMode() {
            // Entering edit mode enlarges the row to 1.2 times and fades it to half opacity, and
            // exiting reverses both.
            animateScale(1.0f, 1.2f, 0.5f);
        }

        @Override
        public void onExitEditMode() {
            animateScale(1.2f, 1.0f, 1.0f);
        }

        public void animateScale(float from, float to, float alpha) {
            int duration = 200;

            ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(itemView, "scaleX", from, to);
            ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(itemView, "scaleY", from, to);
            // Given only an end value, the alpha animates from the view's current alpha.
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(itemView, "alpha", alpha);

            AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(duration);
            animSet.setInterpolator(new LinearInterpolator());
            animSet.playTogether(animatorScaleX, animatorScaleY, animatorAlpha);
            animSet.start();
        }
    }
}
