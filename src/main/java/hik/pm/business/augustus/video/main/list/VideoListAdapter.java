/*
 * Binds each PlayWindowController from the page's list to the PlayWindow in one grid cell, passing
 * along the play-all flag that is current at bind time. The click, refresh, security and setting
 * callbacks are attached once per holder when it is created, and they look up the holder's
 * position at click time, so a recycled holder reports the item it currently shows. Clicks go to
 * the page's OnItemClickListener, while refresh is handled here by stopping that controller on the
 * window.
 */
package hik.pm.business.augustus.video.main.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hik.pm.business.augustus.video.R;

import java.util.List;

/**
 * 视频广场页面RecyclerView适配器
 */

public class VideoListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The same list object the activity builds, stored without copying, so size and order follow
     * it.
     */
    private List<PlayWindowController> playWindowControllers;
    /**
     * Read only while binding, so changing it alters existing cells only after the caller notifies
     * the adapter.
     */
    private boolean isPlayAllMode = false;
    private OnItemClickListener itemClickListener;
    /**
     * Forwarded to every bound PlayWindow through setSetButtonState.
     */
    private boolean isButtonStateSet;

    public VideoListAdapter(Context context, List<PlayWindowController> playWindowControllers, boolean isButtonStateSet) {
        this.context = context;
        this.playWindowControllers = playWindowControllers;
        this.isButtonStateSet = isButtonStateSet;
    }

    public void setPlayAllMode(boolean isPlayAllMode) {
        this.isPlayAllMode = isPlayAllMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Returns the list entry at that position directly.
     */
    public IPlayWindowController getController(int position) {
        return playWindowControllers.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createPlayWindowViewHolder(viewGroup, i);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleViewHolder((ViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((ViewHolder) viewHolder, i);
    }

    /**
     * Positions are read at click time, and clicks that report NO_POSITION are ignored, for
     * example while the item is being removed.
     */
    public ViewHolder createPlayWindowViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.business_av_video_list_item, viewGroup, false);

        final ViewHolder holder = new ViewHolder(itemView);
        holder.playWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.playWindow, adapterPosition);
                }
            }
        });
        holder.playWindow.setOnRefreshClickListener(new PlayWindow.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                final IPlayWindowController controller = playWindowControllers.get(position);
                if (null != controller) {
                    // Refresh is handled here by stopping the controller on this window; no
                    // listener is involved.
                    controller.stopPlay(holder.playWindow);
                }
            }
        });
        holder.playWindow.setOnSecurityClickListener(new PlayWindow.OnSecurityClickListener() {
            @Override
            public void onSecurityClick() {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                PlayWindowController controller = playWindowControllers.get(position);
                // A window in SECURITY goes to onPlayWindowClick so a code can be entered, and any
                // other state opens the item like a normal click.
                PlayState playState = controller.getPlayState();
                if (null == itemClickListener) {
                    return;
                }
                if (playState == PlayState.SECURITY) {
                    itemClickListener.onPlayWindowClick(holder.playWindow, position);
                } else {
                    itemClickListener.onItemClick(holder.playWindow, position);
                }
            }

            @Override
            public void onSettingClick() {
                if (null == itemClickListener) {
                    return;
                }
                // Settings clicks are forwarded as onItemLongClick.
                int position = holder.getAdapterPosition();
                itemClickListener.onItemLongClick(holder.playWindow, position);
            }
        });
        return holder;
    }

    /**
     * The window receives the controller and the play-all flag as they stand at bind time.
     */
    public void bindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        PlayWindowController controller = playWindowControllers.get(i);
        viewHolder.playWindow.bindController(controller, isPlayAllMode);
        viewHolder.playWindow.setSetButtonState(isButtonStateSet);
    }

    /**
     * Clears any pending image load on the capture image, so a recycled window does not later show
     * another camera's thumbnail.
     */
    public void recycleViewHolder(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView captureImage = holder.playWindow.getCaptureImage();
        if (captureImage != null) {
            Glide.clear(captureImage);
        }
    }

    @Override
    public int getItemCount() {
        return playWindowControllers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        PlayWindow playWindow;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            playWindow = itemView.findViewById(R.id.play_window);
        }
    }

    public interface OnItemClickListener {
        /**
         * 点击播放窗口时触发
         *
         * @param view     播放窗口
         * @param position item位置
         */
        void onItemClick(View view, int position);

        /**
         * 播放窗口的设置点击时触发
         *
         * @param view     播放窗口
         * @param position item位置
         */
        void onItemLongClick(View view, int position);

        /**
         * 点击加密状态的播放窗口时触发
         *
         * @param playWindow 播放窗口
         * @param position   item位置
         */
        void onPlayWindowClick(PlayWindow playWindow, int position);
    }
}
