/*
 * Binds a list of AlarmMessage objects to RecyclerView rows, grouping messages by calendar day and
 * drawing each row as a timeline entry with time, description, type icon and picture. A null entry
 * in the list stands for the load-more progress row. loadMore appends that entry and calls the
 * load-more listener, and removeLoadingItem takes the last entry back off once the page has
 * arrived. The layout mode set by the host chooses the landscape or portrait row layout and
 * colours. Clicks report the adapter position stored in each row's tag.
 */
package hik.pm.business.augustus.video.main.message;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.manager.PlayerKtxKt;
import hik.pm.service.ezviz.image.loader.ImageLoader;
import hik.pm.service.ezviz.image.loader.ImageLoaderViewModel;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;
import hik.pm.tool.utils.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Description ：适配器构造函数context为页面上下文，alarmMessages为本地保存的消息列表。
 */
public class AlarmRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final static int LAYOUT_MODE_LANDSCAPE = 1; // 横屏布局
    final static int LAYOUT_MODE_PORTRAIT = 0; // 竖屏布局
    /**
     * View type for a real message row; progressType marks the null loading entry, and
     * getItemViewType picks between the two.
     */
    private final int itemType = 1; // item的type
    private final int progressType = 0; // 正在加载的progress的type
    private Context context;  // 页面上下文
    /**
     * Shared with the owning view, which adds and removes entries; getItemCount counts a null
     * loading entry too.
     */
    private List<AlarmMessage> alarmMessages; // 本地分页数据列表
    private int layoutMode = LAYOUT_MODE_PORTRAIT; // 当前页面横竖屏标志
    private OnLoadMoreListener loadMoreListener; // 加载更多监听
    private OnItemClickListener itemClickListener; // 项点击监听
    /**
     * Starts true so the first scroll to the end can load; loadMore clears it and only setHasMore
     * sets it again.
     */
    private boolean hasMore = true; // 是否有更多数据可以加载

    public AlarmRecyclerAdapter(Context context, List<AlarmMessage> alarmMessages) {
        this.context = context;
        this.alarmMessages = alarmMessages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * 每一条item创建时候的回调函数
     *
     * @param viewType item类型，消息项或加载进度项
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case itemType:
                // The layout is chosen when the holder is created, from the mode in force at that
                // moment.
                final RecyclerView.ViewHolder viewHolder = layoutMode == LAYOUT_MODE_LANDSCAPE
                        ? new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.business_av_alarm_item_landscape, parent, false))
                        : new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.business_av_alarm_item, parent, false));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // Reads the position from the tag bindItem set, so the click reports
                            // the position of the row's latest bind.
                            itemClickListener.onItemClick((int) v.getTag());
                        }
                    }
                });

                return viewHolder;
            default:
                // Any type other than itemType gets the progress row.
                return new ProgressViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.business_av_alarm_item_progress, parent, false));
        }
    }

    /**
     * item获取数据时的回调函数，此处需要将数据从alarmMessages中取出，显示相应alarmMessage的消息，主要为图片的包装
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows carry no data, so only message rows are bound.
        if (holder instanceof ViewHolder) {
            bindItem((ViewHolder) holder, position);
        }
    }

    /**
     * 实现将alarmMessage的数据对应位置绑定到视图上
     */
    private void bindItem(ViewHolder holder, int position) {
        AlarmMessage alarmMessage = alarmMessages.get(position);

        if (layoutMode == LAYOUT_MODE_LANDSCAPE) {
            holder.timeView.setTextColor(
                    context.getResources().getColor(R.color.business_av_alarm_item_time_color_landscape));
            holder.descriptionView.setTextColor(
                    context.getResources().getColor(R.color.business_av_alarm_item_time_color_landscape));
            holder.typeLayout.setBackgroundResource(R.drawable.business_av_alarm_item_type_bg_landscape);
        } else {
            holder.timeView
                    .setTextColor(context.getResources().getColor(R.color.business_av_alarm_item_time_color));
            holder.descriptionView.setTextColor(
                    context.getResources().getColor(R.color.business_av_alarm_item_description_color));
            holder.typeLayout.setBackgroundResource(R.drawable.business_av_alarm_item_type_bg);
        }

        // Turns the full stored timestamp into hours and minutes, so 08:05:30 shows as 08:05. If
        // parsing fails, the row keeps whatever time text the recycled holder last had.
        try {
            Date date =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(alarmMessage.getTime());

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String timeText = sdf.format(date);
            holder.timeView.setText(timeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.descriptionView.setText(alarmMessage.getMessageDescription());
        holder.itemView.setTag(position);
        // Both connector lines are reset first because holders are recycled. Each is then hidden
        // on the day's first or last row so the timeline stops at the group's edge.
        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);

        if (this.isGroupStart(position)) {
            holder.topLine.setVisibility(View.INVISIBLE);
        }
        if (this.isGroupEnd(position)) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }

        // Sub-types not listed here fall back to the generic icon.
        switch (alarmMessage.getMessageSubType()) {
            case DETECTION:
                holder.typeIcon.setImageResource(R.mipmap.business_av_message_vmd);
                break;
            case ALARM:
                holder.typeIcon.setImageResource(R.mipmap.business_av_message_alarm);
                break;
            case FAULT:
                holder.typeIcon.setImageResource(R.mipmap.business_av_message_fault);
                break;
            case STATUS:
                holder.typeIcon.setImageResource(R.mipmap.business_av_message_state);
                break;
            case OPERATION:
                holder.typeIcon.setImageResource(R.mipmap.business_av_message_lock);
                break;
            case LOW_BATTERY:
                holder.typeIcon.setImageResource(R.mipmap.business_av_message_electricity);
                break;
            default:
                holder.typeIcon.setImageResource(R.mipmap.business_av_message_other);
                break;
        }
        //虚拟相机
        if (PlayerKtxKt.isCameraPlaying()){
            holder.alarmImage.setImageResource(R.mipmap.business_av_virtual_alarm);
        }else {
            try{
                String deviceSerial = alarmMessage.getDeviceSerial();
                ImageLoaderViewModel loaderViewModel = new ImageLoaderViewModel(deviceSerial,alarmMessage.getID(),alarmMessage.getPicUrl());
                loaderViewModel.setPlaceholderResId(R.mipmap.alarm_bg_default);
                loaderViewModel.setEmptyUrlResId(R.mipmap.alarm_bg_default);
                loaderViewModel.setErrorResId(R.mipmap.alarm_bg_default);
                loaderViewModel.setFailureResId(R.mipmap.alarm_bg_encrypt);
                // The picture's key is read from shared preferences under the device serial.
                loaderViewModel.setSecretKey(SharedPreferenceUtil.get(deviceSerial,""));
                ImageLoader.load(context,holder.alarmImage,loaderViewModel);
            }catch (ImageLoaderViewModel.ParamsException e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        return alarmMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        AlarmMessage alarmMessage = alarmMessages.get(position);
        // A null entry, the loading placeholder, becomes the progress row.
        return alarmMessage != null ? itemType : progressType;
    }

    /**
     * 定位item是否为一个组的开始，用于实现分组显示效果
     */
    private boolean isGroupStart(int position) {
        // Position 0 always starts a group; otherwise a change of day key from the previous row
        // does.
        if (position == 0) {
            return true;
        }
        String lastGoupId = getDateKey(position - 1);
        String goupId = getDateKey(position);

        return !TextUtils.equals(lastGoupId, goupId);
    }

    /**
     * 定位item是否为一个组的结束
     */
    private boolean isGroupEnd(int position) {
        String groupId = getDateKey(position);
        // Past the last entry getDateKey gives null, so the final row ends its group unless its
        // own key is null as well.
        String nextGoupId = getDateKey(position + 1);
        return !TextUtils.equals(nextGoupId, groupId);
    }

    /**
     * 获取时间格式为yyyy-MM-dd的消息时间，使用一天的时间段为一组进行消息归类
     */
    private String getDateKey(int position) {
        // Past the end there is no message, so null is returned.
        if (position >= alarmMessages.size()) {
            return null;
        }

        try {
            AlarmMessage alarmMessage = alarmMessages.get(position);
            // A null loading entry throws here and is caught below, so it yields null as well; the
            // row just before the loading row therefore ends its group.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(alarmMessage.getTime());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            // Keeps only the yyyy-MM-dd part, so every row from one day shares a key whatever its
            // time.
            return sdf2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置横竖屏标志
     *
     * @param mode 横竖屏标志
     */
    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    /**
     * 设置是否还可以加载更多
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 加载更多操作
     */
    public void loadMore() {
        // hasMore is cleared at once so scroll events that arrive before the page does cannot
        // append a second loading row.
        if (hasMore && alarmMessages != null && loadMoreListener != null) {
            hasMore = false;
            // The insertion is posted to run later because RecyclerView rejects adapter change
            // notifications from inside a scroll callback, which is where loadMore is called. The
            // Handler binds to the calling thread's Looper.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    //add loading progress view
                    alarmMessages.add(null);
                    // Notifies with the index of the entry just added, then asks the listener for
                    // the next page.
                    notifyItemInserted(alarmMessages.size() - 1);
                    loadMoreListener.onLoadMore();
                }
            });
        }
    }

    /**
     * 去除尾部加载更多
     */
    public void removeLoadingItem() {
        if (alarmMessages == null || alarmMessages.size() <= 0) {
            return;
        }
        // Removes the last entry whatever it holds, so callers rely on the loading entry being
        // last. With 21 entries, index 20 is removed, and since the size is then 20, position 20
        // is reported removed.
        alarmMessages.remove(alarmMessages.size() - 1);
        notifyItemRemoved(alarmMessages.size());
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * 自定义ViewHolder类，里面包含Item对象
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout typeLayout; // 事件类型logo包裹
        TextView timeView; // 消息时间
        TextView descriptionView; // 消息描述
        View topLine; // 消息topLine
        View bottomLine; // 消息bottomLine
        ImageView typeIcon; // 消息类型描述
        ImageView alarmImage;//事件图片

        ViewHolder(View itemView) {
            super(itemView);
            typeLayout = itemView.findViewById(R.id.alarm_type_layout);
            timeView = itemView.findViewById(R.id.alarm_time_tv);
            descriptionView = itemView.findViewById(R.id.alarm_description_tv);
            topLine = itemView.findViewById(R.id.alarm_item_line_top);
            bottomLine = itemView.findViewById(R.id.alarm_item_line_bottom);
            typeIcon = itemView.findViewById(R.id.alarm_item_type_iv);
            alarmImage = itemView.findViewById(R.id.alarm_item_image);
        }
    }

    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.pBar);
        }
    }
}
