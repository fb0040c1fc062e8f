/*
 * Builds the page for one room in the scene-action device picker. The constructor gets the current
 * indoor view model and inflates the layout. It then sets up a vertical RecyclerView whose adapter
 * shares this view's device list, hooks up the adapter's click handler, and loads the room's
 * devices. An empty room shows the empty layout instead of the list. Clicks open
 * SingleSwitchActivity or AddActionActivity depending on the device type, using the activity found
 * from this view.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.presenter.room.RoomViewModel;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.tool.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间选中 view
 */
public class SceneAddActionRoomItemView extends LinearLayout {

    private Context context;
    private IndoorViewModel indoorViewModel;
    private RoomViewModel roomViewModel;
    private int roomIndex;

    //空显示
    private LinearLayout emptyLayout; //如果房间没有设备，显示
    private Button addButton; //添加设备按钮

    //列表显示
    private RecyclerView recyclerView; //如果房间有设备，显示
    private SceneAddActionRoomItemAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place and never reassigned.
     */
    private List<SmartDeviceViewModel> devices = new ArrayList<>();

    private int selectedIndex = -1;

    private OnItemClickListener onItemClickListener;

    public RoomViewModel getRoomViewModel() {
        return roomViewModel;
    }

    /**
     * The call order matters: initView creates the views and adapter, which initAdapterListener
     * and refreshDevices then use.
     */
    public SceneAddActionRoomItemView(Context context, int roomIndex) {
        super(context);
        this.context = context;
        this.roomIndex = roomIndex;
        indoorViewModel = IndoorViewModelManager.getInstance().getCurrentIndoor();
        // roomIndex is passed here as the room id, and again to getSmartDevicesByRoom when loading
        // devices.
        roomViewModel = indoorViewModel.getRoomById(roomIndex);

        initView(context);
        initAdapterListener();
        refreshDevices();
    }


    /**
     * These constructors only call super: no layout, adapter or room data is set up, so the view's
     * fields stay null.
     */
    public SceneAddActionRoomItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneAddActionRoomItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        // With this view as the root, the layout is attached under it, and the returned view is
        // this view.
        View view = View.inflate(context, R.layout.business_visual_intercom_scene_room_item_view, this);

        emptyLayout = view.findViewById(R.id.room_device_none_layout);
        addButton = view.findViewById(R.id.room_device_add_btn);
        recyclerView = view.findViewById(R.id.room_device_rv);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        adapter = new SceneAddActionRoomItemAdapter(context, devices);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Auxiliary switches, curtain auxiliaries, the scene switch and any unlisted type fall to
     * default, so clicking them does nothing.
     */
    private void initAdapterListener() {

        adapter.setOnItemClickListener(new SceneAddActionRoomItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SmartDeviceViewModel device, int position) {

                //点击事件 要判断 device的 deviceType
                final DeviceTypeEnum deviceType = device.getDeviceTypeEnum();

                switch (deviceType) {

                    case DEVICE_TYPE_SWITCH_1://一键开关
                    case DEVICE_TYPE_SOCKET_1://插座
                    case DEVICE_TYPE_SOCKET_2://插座
                    case DEVICE_TYPE_SOCKET_3://插座
                    case DEVICE_TYPE_SOCKET_4://插座
                    case DEVICE_TYPE_CURTAIN://窗帘

                        //跳转到单开关页面
                        jumpToSingleSwitch(device);
                        break;
                    case DEVICE_TYPE_SWITCH_2://二键开关
                    case DEVICE_TYPE_SWITCH_3://三键开关
                    case DEVICE_TYPE_SWITCH_4://四键开关
                    case DEVICE_TYPE_ADJUST_SWITCH_1://调光开关
                    case DEVICE_TYPE_ADJUST_SWITCH_2://调光开关
                    case DEVICE_TYPE_ADJUST_SWITCH_3://调光开关
                    case DEVICE_TYPE_ADJUST_SWITCH_4://调光开关
                        //跳转到添加动作页面
                        jumpToAddAction(device);
                        break;
                    default:
                        break;

                }


            }
        });

    }

    private void jumpToSingleSwitch(SmartDeviceViewModel device) {
        // The target activity is started from the activity that ActivityUtil finds for this view,
        // not from the stored context.
        SingleSwitchActivity.start(device, ActivityUtil.getActivity(this));
    }

    private void jumpToAddAction(SmartDeviceViewModel device) {
        AddActionActivity.start(device, ActivityUtil.getActivity(this));
    }

    /**
     * The list is cleared first so that reloads do not pile up duplicates.
     */
    private void refreshDevices() {

        devices.clear();

        List<SmartDeviceViewModel> currentDevices = indoorViewModel.getSmartDevicesByRoom(roomIndex);
        // Expects a non-null list from getSmartDevicesByRoom; isEmpty would throw on null.
        if (currentDevices.isEmpty()) {
            //如果总数为空，显示空view
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            devices.addAll(currentDevices);
        }
        // Always called, so the adapter redraws even when the list was just emptied.
        adapter.notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    interface OnItemClickListener {


    }
}
