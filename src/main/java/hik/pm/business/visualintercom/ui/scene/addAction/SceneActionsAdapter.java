/*
 * RecyclerView adapter over a list of SceneDevicesViewModel entries, one row per device, each
 * inflated from the scene action item layout. Each row is held by a SceneActionHolder that caches
 * the icon, device name and room name views. onCreateViewHolder and onBindViewHolder hand off to
 * the public create and bind methods. The item count is 0 while the devices list is null.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.presenter.scene.SceneDevicesViewModel;

import java.util.List;

public class SceneActionsAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    private List<SceneDevicesViewModel> devices;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSceneActionHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSceneActionHolder is the only source of holders for this
        // adapter.
        bindSceneAction((SceneActionHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return (null != devices) ? devices.size() : 0;
    }

    public SceneActionHolder createSceneActionHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView adds the view itself. The inflater
        // field has to be set before the first row is created.
        View view = inflater.inflate(R.layout.business_visual_intercom_scene_action_item, parent, false);
        return new SceneActionHolder(view);
    }

    public void bindSceneAction(SceneActionHolder holder, int position) {
        SceneDevicesViewModel action = devices.get(position);
        // The current indoor comes from the IndoorViewModelManager singleton; when it is null,
        // binding does nothing further.
        IndoorViewModel currentIndoor = IndoorViewModelManager.getInstance().getCurrentIndoor();
        if (null != currentIndoor) {
            currentIndoor.getSmartDeviceById(action.getId());
            action.getButtonValues();
        }
    }

    public static class SceneActionHolder extends RecyclerView.ViewHolder {
        public ImageView deviceIcon;
        public TextView deviceNameTv;
        public TextView roomNameTv;

        public SceneActionHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does not repeat the lookups.
            deviceIcon = (ImageView) itemView.findViewById(R.id.device_icon);
            deviceNameTv = (TextView) itemView.findViewById(R.id.device_name_tv);
            roomNameTv = (TextView) itemView.findViewById(R.id.room_name_tv);
        }
    }
}
