/*
 * RecyclerView adapter for the bind-device list. Each row shows the device's type icon and name,
 * and a check mark appears on the row whose id equals selectedId. Taps read the device id stored
 * in the row's tag and report it, or report -1 when the row that is already selected is tapped.
 * selectedId is only set in the constructor, so the check mark moves only when a new adapter is
 * built.
 */
package hik.pm.business.visualintercom.ui.smartdevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联设备列表适配器
 */

public class BindDeviceRecyclerAdapter extends RecyclerView.Adapter<BindDeviceRecyclerAdapter.ViewHolder> {
    /**
     * This default list is replaced by the constructor's argument, and getItemCount throws if that
     * argument is null.
     */
    private List<SmartDeviceViewModel> devices = new ArrayList<>();
    private Context context;
    /**
     * 当前选中的设备ID
     */
    private int selectedId;
    private OnItemClickListener itemClickListener;

    public BindDeviceRecyclerAdapter(Context context, List<SmartDeviceViewModel> devices, int selectedId) {
        this.context = context;
        this.devices = devices;
        this.selectedId = selectedId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.business_visual_intercom_bind_device_item, parent, false));
        // The listener is attached once per holder; it reads the id from the tag at click time, so
        // a recycled holder reports the device it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // onBindViewHolder stores the id as a boxed Integer, and this cast unboxes it.
                    int targetId = (int) v.getTag();
                    // 再次点击已选中的设备表示取消选择
                    if (targetId == selectedId) {
                        itemClickListener.onItemClick(-1);
                    } else {
                        itemClickListener.onItemClick(targetId);
                    }

                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SmartDeviceViewModel device = devices.get(position);
        DeviceTypeEnum deviceType = device.getDeviceTypeEnum();
        holder.deviceIcon.setImageResource(deviceType.getIconRes());
        holder.deviceName.setText(device.getName());
        // Both branches are needed because a recycled holder may still have its check mark visible
        // from an earlier row.
        if (selectedId == device.getId()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        // Refreshed on every bind so the click handler sees this row's device id.
        holder.itemView.setTag(device.getId());
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    interface OnItemClickListener {
        void onItemClick(int targetId);
    }

    /**
     * Caches the icon, name and check-mark views of one row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView deviceIcon;
        TextView deviceName;
        ImageView selectedIcon;

        ViewHolder(View itemView) {
            super(itemView);
            deviceIcon = (ImageView) itemView.findViewById(R.id.bind_device_item_iv);
            deviceName = (TextView) itemView.findViewById(R.id.bind_device_item_tv);
            selectedIcon = (ImageView) itemView.findViewById(R.id.bind_device_item_select);
        }

    }
}
