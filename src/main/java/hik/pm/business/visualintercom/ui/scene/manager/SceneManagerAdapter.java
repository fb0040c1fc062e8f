/*
 * Adapter for the scene settings list. Each scene gets a regular row, and when hasAddItem is set,
 * one extra add row follows the last scene. Row creation and binding are delegated to widgets held
 * in widgetMap by view type. The widgets report taps through EditHandler, which converts a holder
 * into its current position for the screen's listener. The scene list is the caller's object and
 * is read live on each count and bind.
 */
package hik.pm.business.visualintercom.ui.scene.manager;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.presenter.scene.SceneViewModel;
import hik.pm.business.visualintercom.ui.scene.base.IManagerSceneType;

import java.util.List;

/**
 * 情景列表的Adapter
 */

public class SceneManagerAdapter extends RecyclerView.Adapter {
    public interface SceneManagerItemClickListener {
        void onItemClick(int pos);
        void onItemLongClick(int pos);
    }

    private List<SceneViewModel> sceneViewModels;
    private LayoutInflater inflater;
    private int[] sceneTypes;
    /**
     * View type 0 maps to the scene row widget and type 1 to the add row widget; type 1 is
     * registered only when hasAddItem is true.
     */
    private SparseArray<IManagerSceneType> widgetMap = new SparseArray<>();
    private SceneManagerItemClickListener itemClickListener;
    private boolean hasAddItem;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChoiceDeviceViewHolder)holder, position);
    }

    public SceneManagerAdapter(Context context, RecyclerView recyclerView, List<SceneViewModel> sceneViewModels, int[] sceneTypes, boolean hasAddItem) {
        this.sceneViewModels = sceneViewModels;
        this.inflater = LayoutInflater.from(context);
        this.sceneTypes = sceneTypes;
        widgetMap.put(0, new MySceneItemWidget(new EditHandler()));
        this.hasAddItem = hasAddItem;
        if(hasAddItem) {
            widgetMap.put(1, new MyAddSceneItemWidget(new EditHandler()));
        }
    }

    public ChoiceDeviceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return widgetMap.get(viewType).createViewHolder(inflater, parent);
    }


    public void bindItem(ChoiceDeviceViewHolder holder, int pos) {
        if(getItemViewType(pos) == 0) {//常规的Scene viewHolder
            // Scene rows get their model and the icon table; the add row gets null for both, since
            // it shows neither.
            widgetMap.get(getItemViewType(pos)).bindViewHolder(holder, pos, sceneViewModels.get(pos), sceneTypes);
        } else if(getItemViewType(pos) == 1) {//额外的AddSceneItem viewHolder
            widgetMap.get(getItemViewType(pos)).bindViewHolder(holder, pos, null, null);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the scenes plus one for the add row. For example, three scenes with the add row
        // give 4, and a null list with the add row gives 1.
        int num = 0;
        if(hasAddItem) {
            num = 1;
        }
        if (sceneViewModels != null)  {
            num += sceneViewModels.size();
        }
        return num;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last scene is type 1; with three scenes, position 3 is the
        // add row. Without the add row that position lies beyond getItemCount, so it is never
        // asked for.
        if(position == (sceneViewModels == null ? 0 : sceneViewModels.size())) {
            return 1;
        } else {
            return 0;
        }
    }
    public static class ChoiceDeviceViewHolder extends RecyclerView.ViewHolder {
        public ChoiceDeviceViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setItemClickListener(SceneManagerItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Inner class, so it can reach itemClickListener, which may be set after the widgets are
     * created.
     */
    public class EditHandler {
        public void handleItemClick(RecyclerView parent, ChoiceDeviceViewHolder vh) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            // This is RecyclerView.NO_POSITION (-1) while the item is being removed or the list
            // awaits its next layout; such a tap is dropped.
            int pos = vh.getAdapterPosition();
            if(itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(pos);
            }
        }

        public void handleItemLongClick(RecyclerView parent, ChoiceDeviceViewHolder vh) {
            // Drops the long press under the same NO_POSITION rule as a tap.
            int pos = vh.getAdapterPosition();
            if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                itemClickListener.onItemLongClick(pos);
            }
        }
    }
}
