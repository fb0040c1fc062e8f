/*
 * Binds the current indoor unit's detectors to list rows. Each row has a type icon, a zone label
 * and a switch that shows whether the zone's id is in the shared selected-id list. Device
 * capabilities are read once, in the constructor, and decide whether a row shows the stored zone
 * name or a label generated from the zone number and detector type. Switch toggles go to one
 * listener registered by the host. The adapter only reads selectedIds while binding and never
 * changes it itself.
 */
package hik.pm.business.visualintercom.ui.detector;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.DetectorViewModel;
import hik.pm.service.cd.visualintercom.constant.DeployConstant;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.coredata.detector.DetectorType;

import java.util.List;

public class DetectorManagerAdapter extends RecyclerView.Adapter {

    private RecyclerView recyclerView;

    private LayoutInflater inflater;

    private Context context;

    private List<DetectorViewModel> viewModels;

    private List<Integer> selectedIds;

    private OnItemClickListener itemClickListener;

    /**
     * Both flags keep their default of false when there is no current device or when reading its
     * capabilities throws.
     */
    private boolean supportAreaNameModify;
    private boolean supportIsapi;

    public DetectorManagerAdapter(Context context, RecyclerView recyclerView,
                                  List<DetectorViewModel> viewModels, List<Integer> selectedIds) {
        this.recyclerView = recyclerView;
        this.viewModels = viewModels;
        this.context = context;
        this.selectedIds = selectedIds;
        inflater = LayoutInflater.from(context);
        IndoorDevice indoor = IndoorDeviceStore.getInstance().getCurrentDevice();
        if (indoor != null) {
            // Any exception while reading capabilities is caught and logged, and the flags already
            // read keep their values.
            try {
                supportIsapi = indoor.getEzvizDevice().isSupportIsapi();
                supportAreaNameModify = indoor.getSmartIndoorCapability().isSupportAreaNameModify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public DetectorManagerHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.business_visual_intercom_detector_list_item,
                parent, false);
        return new DetectorManagerHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(DetectorManagerHolder holder, int position) {
        DetectorViewModel viewModel = viewModels.get(position);
        String nameText = viewModel.getZoneName();
        DetectorType detectorType = viewModel.getDetectorType();
        // With no stored name, a label is built: the zone number is id + 1, so id 0 shows as the
        // defence-area string, then "1:", then the type name.
        if (TextUtils.isEmpty(nameText)) {
            nameText = context.getString(R.string.business_visual_intercom_kDefenceArea) + (viewModel.getId() + 1) + ":";
            int nameTypeValue = detectorType.getTypeInt();
            DeployConstant.DETECTOR_TYPE nameType = DeployConstant.DETECTOR_TYPE.UNKNOWN_DETECTOR;
            // Linear search for the enum entry whose code equals the detector's type int. When
            // nothing matches, UNKNOWN_DETECTOR is kept.
            for (DeployConstant.DETECTOR_TYPE item : DeployConstant.DETECTOR_TYPE.values()) {
                if (nameTypeValue == item.getCode()) {
                    nameType = item;
                    break;
                }
            }
            nameText += context.getString(nameType.getNameResId());
        }
        // The generated label is shown when renaming is not supported. The deployType found here
        // also picks the row's icon in both cases.
        String defaultName = context.getString(R.string.business_visual_intercom_kDefenceArea) + (viewModel.getId() + 1) + ":";
        int typeValue = detectorType.getTypeInt();
        DeployConstant.DETECTOR_TYPE deployType = DeployConstant.DETECTOR_TYPE.UNKNOWN_DETECTOR;
        for (DeployConstant.DETECTOR_TYPE item : DeployConstant.DETECTOR_TYPE.values()) {
            if (typeValue == item.getCode()) {
                deployType = item;
                break;
            }
        }
        defaultName += context.getString(deployType.getNameResId());
        // The stored or built custom name is used only when the device supports renaming zones.
        holder.nameText.setText(supportAreaNameModify ? nameText : defaultName);
        holder.typeIcon.setImageResource(deployType.getIconResId());
        // The listener is detached before setChecked, so restoring the state of a recycled row
        // does not report a toggle for this item or a previous one.
        holder.checkSwitch.setOnCheckedChangeListener(null);
        if (selectedIds.contains(viewModel.getId())) {
            holder.checkSwitch.setChecked(true);
        } else {
            holder.checkSwitch.setChecked(false);
        }
        // Attached after the state is restored, so the setChecked calls above never reach
        // itemClickListener.
        bindCheckListener(holder, position, viewModel);
    }


    /**
     * The position is captured at bind time and passed on unchanged, together with the zone id.
     */
    private void bindCheckListener(final DetectorManagerHolder holder, final int position, final DetectorViewModel viewModel) {
        holder.checkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (itemClickListener != null) {
                    itemClickListener.onItemChecked(viewModel.getId(), position, isChecked);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DetectorManagerHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list instead of a crash.
        return viewModels != null ? viewModels.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Reports the zone id as the key. The position is the row index at the time the row was bound.
     */
    public interface OnItemClickListener {
        void onItemChecked(int modelId, int position, boolean isChecked);
    }

    /**
     * Holds the icon, label and switch views of one row, looked up once per inflated item.
     */
    static class DetectorManagerHolder extends RecyclerView.ViewHolder {

        private ImageView typeIcon;

        private TextView nameText;

        private SwitchCompat checkSwitch;

        public DetectorManagerHolder(View itemView) {
            super(itemView);
            typeIcon = (ImageView) itemView.findViewById(R.id.defence_area_detector_icon);
            nameText = (TextView) itemView.findViewById(R.id.defence_area_detector_name);
            checkSwitch = (SwitchCompat) itemView.findViewById(R.id.defence_area_deploy_icon);
        }
    }
}
