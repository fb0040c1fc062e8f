/*
 * Feeds a pinned-section list with a scene-mode header, an optional function grid, a pinned title,
 * then one row per linked outdoor station, doorbell, IPC and smart lock. updateItems rebuilds the
 * item list in that fixed order and notifies the list. getItemViewType maps each item's class to
 * one of five view types, createViewHolder inflates the matching layout, and getView binds the
 * holder kept in the view's tag. Each holder captures the listener when it is created, so
 * setOnIndoorDeviceInfoListListener must be called before the list first builds its rows, or those
 * holders keep a null listener and ignore clicks.
 */
package hik.pm.business.visualintercom.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.scene.SceneIconEnum;
import hik.pm.service.cd.visualintercom.entity.DoorbellDevice;
import hik.pm.service.cd.visualintercom.entity.IPC;
import hik.pm.service.cd.visualintercom.entity.OutDoorDevice;
import hik.pm.service.cd.visualintercom.entity.Scene;
import hik.pm.service.cd.visualintercom.entity.SmartLock;
import hik.pm.widget.pulltorefresh.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class IndoorDeviceInfoListAdapter extends BaseAdapter implements
        PinnedSectionListView.PinnedSectionListAdapter {
    public interface OnIndoorDeviceInfoListListener {
        void onVisitorQRCodeClick();

        void onLiftControlClick();

        void onOutDoorDeviceClick(int itemType, String deviceName, int deviceNo, int lockNum);

        void onSceneModeConfigClick();

        void onSmartLockClick(SmartLock smartLock);
    }

    /**
     * Mixed item types. Index 0 is always sceneModeItem, because both the constructor and
     * updateItems add it first.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * These three instances are reused across rebuilds, so updateSceneMode can change the header
     * in place without touching the rest of the list.
     */
    private SceneModeItem sceneModeItem;
    private GridViewItem gridViewItem;
    private LinkedDeviceTitleItem linkedDeviceTitleItem;
    private OnIndoorDeviceInfoListListener listener;

    private LayoutInflater inflater;

    /**
     * Until updateItems runs, the list holds only the header. The context is handed to
     * SceneModeItem but not kept there.
     */
    public IndoorDeviceInfoListAdapter(Context context, Scene curScene, boolean armed) {
        sceneModeItem = new SceneModeItem(context, curScene, armed);
        gridViewItem = new GridViewItem();
        linkedDeviceTitleItem = new LinkedDeviceTitleItem();

        // scene mode item is always the first item
        items.add(sceneModeItem);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the five values getItemViewType returns (0 to 4). The list uses this count to
        // keep a separate recycle pool per type.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaticViewHolder staticViewHolder;

        // Because view types are reported, the list only passes back a convertView built for the
        // same type. That lets the tag cast yield the holder subclass that matches this item.
        if (convertView == null) {
            staticViewHolder = createViewHolder(parent, getItemViewType(position));
            staticViewHolder.itemView.setTag(staticViewHolder);
        } else {
            staticViewHolder = (StaticViewHolder) convertView.getTag();
        }

        bindViewHolder(staticViewHolder, position);

        // scene mode view height is half of the list height
        int screenHeight = parent.getMeasuredHeight();
        // The height is reapplied on every bind, so it follows the list's latest measured height.
        // For example, a list measured at 1600 px gives an 800 px header.
        if (staticViewHolder instanceof SceneModeViewHolder) {
            staticViewHolder.itemView.getLayoutParams().height = screenHeight / 2;
        }

        return staticViewHolder.itemView;
    }

    // view types: 0 scene mode, 1 function grid, 2 linked device title,
    // 3 linked outdoor device, 4 smart lock
    @Override
    public int getItemViewType(int position) {
        // Checks run in this order. Anything that is not one of the first four classes falls
        // through to type 4, which updateItems only ever fills with SmartLock entities.
        final Object position_obj = getItem(position);
        if (position_obj instanceof SceneModeItem) {
            return 0;
        }

        if (position_obj instanceof GridViewItem) {
            return 1;
        }

        if (position_obj instanceof LinkedDeviceTitleItem) {
            return 2;
        }

        if (position_obj instanceof LinkedOutDoorDeviceItem) {
            return 3;
        }

        return 4;
    }

    /**
     * Changes only the header's scene and arming state. The rest of the list stays as built.
     */
    public void updateSceneMode(Scene scene, boolean armed) {
        sceneModeItem.setScene(scene);
        sceneModeItem.setArmed(armed);

        notifyDataSetChanged();
    }

    /**
     * Null lists count as empty. For example, a master device with 2 outdoor devices, no
     * doorbells, a null IPC list and 1 smart lock gives header, grid, title, 2 outdoor rows and 1
     * lock row, 6 items in all.
     */
    public void updateItems(Scene scene, boolean armed, boolean isMaster,
                     ArrayList<OutDoorDevice> outdoorDevices,
                     ArrayList<DoorbellDevice> doorbellNum,
                     ArrayList<IPC> ipcLinkedDevices,
                     ArrayList<SmartLock> smartLockList) {
        sceneModeItem.setScene(scene);
        sceneModeItem.setArmed(armed);

        items.clear();
        items.add(sceneModeItem);

        // the function grid is only shown for the master device
        if (isMaster) {
            //定义顺序。扫码门禁，乘梯控制
            items.add(gridViewItem);
        }

        int outdoorDeviceNum = 0;
        if (outdoorDevices != null) {
            outdoorDeviceNum = outdoorDevices.size();
        }

        int doorbellDeviceNum = 0;
        if (doorbellNum != null) {
            doorbellDeviceNum = doorbellNum.size();
        }

        int ipcLinkedDeviceNums = 0;
        if (ipcLinkedDevices != null) {
            ipcLinkedDeviceNums = ipcLinkedDevices.size();
        }

        int smartLockNums = 0;
        if (smartLockList != null) {
            smartLockNums = smartLockList.size();
        }

        // The pinned title is added only when at least one linked device of any kind exists. With
        // no linked devices, no title row appears.
        if (outdoorDeviceNum + doorbellDeviceNum + ipcLinkedDeviceNums + smartLockNums > 0) {
            items.add(linkedDeviceTitleItem);
        }

        // linked device item types: 0 outdoor station, 1 doorbell, 2 IPC
        if (outdoorDevices != null) {
            for (OutDoorDevice outdoorDevice : outdoorDevices) {
                items.add(new LinkedOutDoorDeviceItem(
                        0,
                        outdoorDevice.getDeviceName(), outdoorDevice.getDeviceNo(),
                        outdoorDevice.getLockNum()));
            }
        }

        if (doorbellNum != null) {
            for (DoorbellDevice idx : doorbellNum) {
                items.add(new LinkedOutDoorDeviceItem(
                        1,
                        idx.getDeviceName(), idx.getDeviceNo(), idx.getLockNum()));
            }
        }

        // For an IPC, the channel number goes into the deviceNo slot and lockNum is fixed at 0.
        // These are the values a click later reports through onOutDoorDeviceClick.
        if (ipcLinkedDevices != null) {
            for (IPC ipc : ipcLinkedDevices) {
                items.add(new LinkedOutDoorDeviceItem(
                        2,
                        ipc.getDeviceName(), ipc.getChannelNo(), 0));
            }
        }

        if (smartLockList != null) {
            for (SmartLock smartLock : smartLockList) {
                // Smart locks are added as their entities with no wrapper. They get view type 4 by
                // falling through getItemViewType.
                items.add(smartLock);
            }
        }

        notifyDataSetChanged();
    }

    public void setOnIndoorDeviceInfoListListener(OnIndoorDeviceInfoListListener listener) {
        this.listener = listener;
    }

    /**
     * Header state. The scene may be null, in which case bind leaves the header views as they
     * were.
     */
    private static class SceneModeItem {
        Scene scene;
        private boolean armed;

        SceneModeItem(Context context, Scene scene, boolean armed) {
            this.scene = scene;
            this.armed = armed;
        }

        void setScene(Scene scene) {
            this.scene = scene;
        }

        void setArmed(boolean armed) {
            this.armed = armed;
        }
    }

    private static class GridViewItem {
    }

    /**
     * One row model shared by three device kinds. type selects the icon in
     * LinkedOutDoorDeviceViewHolder and is reported back as itemType on click.
     */
    private static class LinkedOutDoorDeviceItem {
        int type;
        String deviceName;
        int deviceNo;
        int lockNum;

        LinkedOutDoorDeviceItem(int type, String deviceName, int deviceNo, int lockNum) {
            this.type = type;
            this.deviceName = deviceName;
            this.deviceNo = deviceNo;
            this.lockNum = lockNum;
        }
    }

    private static class LinkedDeviceTitleItem {
    }

    /**
     * Base holder whose bind does nothing. Title rows and the grid row use it that way, because
     * their content does not depend on the item.
     */
    static class StaticViewHolder {
        View itemView;

        StaticViewHolder(View itemView) {
            this.itemView = itemView;
        }

        void bind(Object item) {

        }
    }

    private static class SceneModeViewHolder extends StaticViewHolder {
        ImageView sceneImage;
        ImageView deployStatusImage;
        TextView sceneText;
        View configLayout;

        private final OnIndoorDeviceInfoListListener listener;

        SceneModeViewHolder(View itemView, OnIndoorDeviceInfoListListener listener) {
            super(itemView);

            sceneImage = (ImageView) itemView.findViewById(R.id.scene_mode_imageview);
            deployStatusImage = (ImageView) itemView.findViewById(R.id.deploy_status_imageview);
            sceneText = (TextView) itemView.findViewById(R.id.scene_mode_textview);
            configLayout = itemView.findViewById(R.id.scene_mode_config_layout);

            this.listener = listener;

            // Only the config area reacts to clicks, not the whole header.
            configLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SceneModeViewHolder.this.listener != null) {
                        SceneModeViewHolder.this.listener.onSceneModeConfigClick();
                    }
                }
            });
        }

        @Override
        void bind(Object item) {
            // A null scene returns early. The header then keeps whatever image, background and
            // text its last bind set.
            if (item instanceof SceneModeItem) {
                SceneModeItem sceneModeItem = (SceneModeItem) item;
                if (sceneModeItem.scene == null) {
                    return;
                }

                // The scene's icon index picks both the selector image and the header background.
                sceneImage.setImageResource(
                        SceneIconEnum.getSelectorResById(sceneModeItem.scene.getIconIndex()));
                itemView.setBackgroundResource(
                        SceneIconEnum.getHeadBgResById(sceneModeItem.scene.getIconIndex()));

                // When armed, the header shows the scene's name; when disarmed, it shows the fixed
                // disarmed text instead.
                if (sceneModeItem.armed) {
                    deployStatusImage.setImageResource(R.mipmap.business_visual_intercom_state_arming_bg);
                    sceneText.setText(sceneModeItem.scene.getSceneName());
                } else {
                    deployStatusImage.setImageResource(R.mipmap.business_visual_intercom_state_disarming_bg);
                    sceneText.setText(sceneText.getContext().getString(R.string.business_visual_intercom_kDisarmed));
                }
            }
        }
    }

    /**
     * Hosts its own grid adapter and registers itself as that adapter's listener. It forwards the
     * two function clicks to the list listener captured at creation.
     */
    private static class GridViewHolder extends StaticViewHolder
            implements CustomGridViewAdapter.OnFunctionItemGridViewListener {
        private CustomGridView gridView;
        private CustomGridViewAdapter adapter;
        private final OnIndoorDeviceInfoListListener listener;

        GridViewHolder(View itemView, OnIndoorDeviceInfoListListener listener) {
            super(itemView);

            gridView = (CustomGridView) itemView.findViewById(R.id.function_gv);
            adapter = new CustomGridViewAdapter(itemView.getContext());
            adapter.setOnFunctionItemGridViewListener(this);
            gridView.setAdapter(adapter);

            this.listener = listener;
        }

        @Override
        public void onVisitorQRCodeClick() {
            if (listener != null) {
                listener.onVisitorQRCodeClick();
            }
        }

        @Override
        public void onLiftControlClick() {
            if (listener != null) {
                listener.onLiftControlClick();
            }
        }
    }

    private static class LinkedDeviceTitleViewHolder extends StaticViewHolder {
        LinkedDeviceTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class LinkedOutDoorDeviceViewHolder extends StaticViewHolder {
        private ImageView icon;
        private TextView nameText;
        /**
         * Copied from the item on each bind, so the click listener, set once in the constructor,
         * reports the item currently shown in this recycled row.
         */
        private int itemType;
        private String deviceName;
        private int channelNo;
        private int lockNum;

        private final OnIndoorDeviceInfoListListener listener;

        LinkedOutDoorDeviceViewHolder(View itemView, OnIndoorDeviceInfoListListener listener) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.linked_device_imageview);
            nameText = (TextView) itemView.findViewById(R.id.outdoor_device_name_text);

            this.listener = listener;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LinkedOutDoorDeviceViewHolder.this.listener != null) {
                        LinkedOutDoorDeviceViewHolder.this.listener.
                                onOutDoorDeviceClick(itemType, deviceName, channelNo, lockNum);
                    }
                }
            });
        }

        @Override
        void bind(Object item) {
            if (item instanceof LinkedOutDoorDeviceItem) {
                LinkedOutDoorDeviceItem outdoorDeviceItem = (LinkedOutDoorDeviceItem) item;
                itemType = outdoorDeviceItem.type;
                deviceName = outdoorDeviceItem.deviceName;
                channelNo = outdoorDeviceItem.deviceNo;
                lockNum = outdoorDeviceItem.lockNum;

                // Any type other than 0 or 1 gets the IPC icon.
                if (itemType == 0) {
                    icon.setImageResource(R.mipmap.business_visual_intercom_detector_outdoor);
                } else if (itemType == 1) {
                    icon.setImageResource(R.mipmap.business_visual_intercom_detector_doorbell);
                } else {
                    icon.setImageResource(R.mipmap.business_vi_ipc);
                }

                nameText.setText(deviceName);
            }
        }
    }

    private static class LinkedSmartLockViewHolder extends StaticViewHolder {
        private TextView nameText;
        private ImageView arrowIcon;
        /**
         * The lock bound last. The click listener passes this entity unchanged to
         * onSmartLockClick.
         */
        private SmartLock smartLock;
        private final OnIndoorDeviceInfoListListener listener;

        LinkedSmartLockViewHolder(View itemView, OnIndoorDeviceInfoListListener listener) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.smart_lock_name_text);
            arrowIcon = (ImageView) itemView.findViewById(R.id.arrow_icon);

            this.listener = listener;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LinkedSmartLockViewHolder.this.listener != null) {
                        LinkedSmartLockViewHolder.this.listener.onSmartLockClick(smartLock);
                    }
                }
            });
        }

        @Override
        void bind(Object item) {
            if (item instanceof SmartLock) {
                smartLock = (SmartLock) item;
                nameText.setText(smartLock.getLockName());
                // The arrow shows only when the lock has a non-empty serial. Visibility is set in
                // both branches because a recycled row keeps its previous state.
                if (!TextUtils.isEmpty(smartLock.getLockSerial())) {
                    arrowIcon.setVisibility(View.VISIBLE);
                } else {
                    arrowIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reads the item straight from the list and lets the holder's own bind override decide whether
     * the item applies to it.
     */
    private void bindViewHolder(StaticViewHolder staticViewHolder, int position) {
        Object item = items.get(position);
        staticViewHolder.bind(item);
    }

    private StaticViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, from the first parent's context, and reused for all later
        // rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // The view-type numbers here must match those from getItemViewType. Any type above 3
        // builds a smart lock row.
        if (viewType == 0) {
            View itemView = inflater.inflate(
                    R.layout.business_visual_intercom_root_scene_mode_item,
                    parent, false);
            StaticViewHolder staticViewHolder = new SceneModeViewHolder(itemView, listener);
            return staticViewHolder;
        } else if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.business_visual_intercom_root_function_gridview_item,
                    parent, false);
            StaticViewHolder staticViewHolder = new GridViewHolder(itemView, listener);
            return staticViewHolder;
        } else if (viewType == 2) {
            View itemView = inflater.inflate(
                    R.layout.business_visual_intercom_root_linked_device_title_item, parent, false);
            StaticViewHolder staticViewHolder = new LinkedDeviceTitleViewHolder(
                    itemView);
            return staticViewHolder;
        } else if (viewType == 3) {
            View itemView = inflater.inflate(
                    R.layout.business_visual_intercom_root_linked_outdoor_device_item, parent, false);
            StaticViewHolder staticViewHolder = new LinkedOutDoorDeviceViewHolder(
                    itemView, listener);
            return staticViewHolder;
        } else {
            View itemView = inflater.inflate(
                    R.layout.business_visual_intercom_root_linked_smart_lock_item, parent, false);
            StaticViewHolder staticViewHolder = new LinkedSmartLockViewHolder(
                    itemView, listener);
            return staticViewHolder;
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the linked-device title type (2) stays pinned at the top while the list scrolls.
        return viewType == 2;
    }
}
