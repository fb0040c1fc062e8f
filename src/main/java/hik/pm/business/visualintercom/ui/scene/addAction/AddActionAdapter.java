/*
 * Lists one row per button of a smart device, showing the button's name and its scene action, read
 * from a list of integer codes shared with the caller. The caller changes that list in place and
 * calls notifyItem to rebind a row; row taps go to the listener along with the device type and the
 * position.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.service.cd.visualintercom.entity.SmartButton;

import java.util.List;

public class AddActionAdapter extends RecyclerView.Adapter<AddActionAdapter.ViewHolder> {
    private SmartDeviceViewModel device;
    private LayoutInflater inflater;
    /**
     * The caller's own list, not a copy; index is the row position, so every button position must
     * have an entry here.
     */
    private List<Integer> actionValues;

    public AddActionAdapter(Context context, SmartDeviceViewModel smartDevice,
                            List<Integer> actionValues) {
        this.device = smartDevice;
        inflater = LayoutInflater.from(context);
        this.actionValues = actionValues;
    }

    @Override
    public AddActionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.business_visual_intercom_scene_add_action_item_view
                , parent, false);
        return new AddActionAdapter.ViewHolder(itemView);
    }

    /**
     * Rebinds one row after the caller has changed actionValues at that position.
     */
    public void notifyItem(int position) {
        this.notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(AddActionAdapter.ViewHolder holder, int position) {

        DeviceTypeEnum deviceType = device.getDeviceTypeEnum();
        // A new click listener is attached on every bind and captures the position at bind time.
        setItemClick(deviceType, holder, position);

        List<SmartButton> buttonList = device.getButtonList();
        Integer actionValue = actionValues.get(position);
        SmartButton smartButtonData = buttonList.get(position);

        holder.buttonNameText.setText(smartButtonData.getButtonName());
        // -1 = no action, 1 = open, 0 = close
        if (-1 == actionValue.intValue()) {
            holder.actionValueText.setText(R.string.business_visual_intercom_kNoAction);
        }else if (1 == actionValue.intValue()) {
            holder.actionValueText.setText(R.string.business_visual_intercom_kOpen);
        } else if (actionValue.intValue() == 0) {
            holder.actionValueText.setText(R.string.business_visual_intercom_kClose);
        }

    }

    private void setItemClick(DeviceTypeEnum deviceType, ViewHolder viewHolder, int position) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(deviceType, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null button list gives zero rows; the count follows the button list, not actionValues.
        return device.getButtonList() != null ? device.getButtonList().size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView buttonNameText;
        private TextView actionValueText;

        public ViewHolder(View itemView) {
            super(itemView);
            buttonNameText= itemView.findViewById(R.id.button_name_tv);
            actionValueText = itemView.findViewById(R.id.action_value_tv);
        }
    }

    /**
     * Null until setOnItemClickListener is called; taps before that are ignored.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    interface OnItemClickListener {
        void onItemClick(DeviceTypeEnum deviceType, int position);
    }
}
