package hik.pm.business.smartlock.ui.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.widget.FormatUtil;
import hik.pm.service.coredata.smartlock.entity.OpenDoorLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Today's open-door records of the detail screen, one row each (time, open type and user). While
 * more records are waiting, reaching the last row shows a loading row and asks the listener for more.
 */
public class OpenDoorRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_RECORD = 0;
    private static final int TYPE_LOADING = 1;

    private final Context context;
    private final List<OpenDoorLog.OpenDoorInfo> records = new ArrayList<>();
    private boolean hasMore;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    public OpenDoorRecordAdapter(Context context) {
        this.context = context;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Replaces the rows with the records of the day as the store holds them. */
    public void addData(List<OpenDoorLog.OpenDoorInfo> list) {
        records.clear();
        records.addAll(list);
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void removeLoadingItem() {
        if (loading) {
            loading = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < records.size() ? TYPE_RECORD : TYPE_LOADING;
    }

    @Override
    public int getItemCount() {
        return records.size() + (loading ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setPadding(32, 24, 32, 24);
        return new RecyclerView.ViewHolder(text) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        if (getItemViewType(position) == TYPE_LOADING) {
            text.setText(R.string.business_sl_kLoading);
            return;
        }
        OpenDoorLog.OpenDoorInfo info = records.get(position);
        // As the records page writes a record: the time of day (after "T", without a zone offset),
        // how the door was opened, and the user's remark or else name.
        String time = info.getLogTime();
        if (time.contains("T")) {
            Date date = FormatUtil.parseTime(time.split("T")[1].split("\\+")[0]);
            if (date != null) {
                time = FormatUtil.formatTime(date);
            }
        }
        String user = TextUtils.isEmpty(info.getUserRemark()) ? info.getUserName() : info.getUserRemark();
        text.setText(time + "  " + info.getInformation(context.getApplicationContext(), info.getOpenDoorType())
                + "  " + user);
        if (position == records.size() - 1 && hasMore && !loading && onLoadMoreListener != null) {
            loading = true;
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemInserted(records.size());
                    onLoadMoreListener.onLoadMore();
                }
            });
        }
    }
}
