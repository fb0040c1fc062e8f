/*
 * Lists video levels from a SparseArray, one row per key in the array's ascending key order, and
 * shows the icon only on the row whose key equals the selected level. Each row view carries its
 * level key as a tag, and a tap passes that key to OnItemClickListener. setLevels replaces the
 * data without notifying, so callers must follow it with notifyDataSetChanged, as
 * VideoLevelHandler does.
 */
package hik.pm.business.augustus.video.handler.videolevel;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.augustus.video.R;

public class VideoLevelRecyclerAdapter extends RecyclerView.Adapter {

    private SparseArray<String> levelNames = new SparseArray<>();
    private int selectedLevel = -1;
    private OnItemClickListener itemClickListener;

    interface OnItemClickListener {
        void onItemClick(int level);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * Keeps the given array itself, so later changes to it appear on the next bind.
     */
    public void setLevels(int selectedLevel, SparseArray<String> levels) {
        this.selectedLevel = selectedLevel;
        levelNames = levels;
    }

    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.business_av_video_level_item, parent, false));
        // Attached once per holder; the tag is read at click time, so a recycled holder reports
        // the level it was last bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return viewHolder;
    }

    public void bindItemViewHolder(@NonNull ViewHolder holder, int position) {
        // Position maps to a key through keyAt. With keys 1 and 2 and level 2 selected, row 0
        // shows key 1 with no icon and row 1 shows key 2 with the icon.
        int level = levelNames.keyAt(position);
        String levelName = levelNames.get(level);
        holder.levelText.setText(levelName);
        if (level == selectedLevel) {
            holder.levelIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the row.
            holder.levelIcon.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setTag(level);
    }

    @Override
    public int getItemCount() {
        return levelNames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView levelText;
        ImageView levelIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            levelText = itemView.findViewById(R.id.level_tv);
            levelIcon = itemView.findViewById(R.id.level_iv);
        }
    }

}
