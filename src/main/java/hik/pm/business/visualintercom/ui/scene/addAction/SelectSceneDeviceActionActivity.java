/*
 * Lists the devices of every room except the first in one flat list, with a floating header at the
 * start of each room. initData fills devices and roomNames, and it runs before initView because
 * the adapter and the decoration take that data. initListener sends clicks to
 * SingleSwitchActivity, AddActionActivity or NewTypeDeviceActivity according to the device type.
 * When a result comes back with code 2, this page stays open; any other code sets result 1 and
 * closes it.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import hik.pm.business.visualintercom.ui.BaseActivity;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加执行动作 选择设备
 */
public class SelectSceneDeviceActionActivity extends BaseActivity {
    private List<SmartDeviceViewModel> devices;
    private RecyclerView recyclerView;
    private LinearLayout headTitle;
    private TextView roomHeadName;
    private SelectSceneDeviceActionAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Maps the index of a room's first device in devices to that room's name, so the decoration
     * can draw the header there.
     */
    private Map<Integer, String> roomNames = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_visual_intercom_activity_select_scene_device_action);
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onContentViewReady() {
        // The back icon on the left finishes the activity, and the right-hand button is hidden.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_visual_intercom_kAdd_action);
        titleBar.setTitleBarBackground(R.color.title_bg);
        titleBar.setTitleTextColor(R.color.common_black);
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_headbar_back_btn);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightVisible(false);
    }

    private void initData() {
        devices = new ArrayList<>();
        IndoorViewModel indoorViewModel = IndoorViewModelManager.getInstance().getCurrentIndoor();
        final List<RoomViewModel> rooms = indoorViewModel.getRooms();
        if (!rooms.isEmpty()) {
            //此处直接去掉第一个房间
            rooms.remove(0);
            for (RoomViewModel room : rooms) {
                // A room's key is the device count before its own devices are added. For example,
                // room A with 3 devices, B with 0 and C with 2 gives keys 0 for A, then 3 for B,
                // and C's key of 3 overwrites B, leaving {0:A, 3:C}. An empty last room keeps a
                // key equal to devices.size(), past the last item.
                final int size = devices.size();//size代表起点
                roomNames.put(size, room.getRoomName());
                List<SmartDeviceViewModel> roomDevices = indoorViewModel.getSmartDevicesByRoom(room.getRoomId());
                if (!roomDevices.isEmpty()) {
                    devices.addAll(roomDevices);
                }
            }
        }
        // With no devices at all, the headers are cleared so the decoration has nothing to draw.
        if (devices.isEmpty()) {
            roomNames.clear();
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        headTitle = findViewById(R.id.head_title);
        roomHeadName = findViewById(R.id.room_head_name);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new SelectSceneDeviceActionAdapter(this, devices);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        FloatingItemDecoration decoration = new FloatingItemDecoration(this,
                getResources().getColor(R.color.linear_divider_item), 1f, 1f);
        decoration.setHeaderTitles(roomNames);
        // Converts 38dp to pixels using the display density.
        decoration.setHeaderHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics()));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);
        //高度不会改变，就可以调优了
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new SelectSceneDeviceActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SmartDeviceViewModel viewModel) {
                //点击事件 要判断 device的 deviceType
                final DeviceTypeEnum deviceType = viewModel.getDeviceTypeEnum();
                switch (deviceType) {
                    case DEVICE_TYPE_SWITCH_1://一键开关
                    case DEVICE_TYPE_SOCKET_1://插座
                    case DEVICE_TYPE_SOCKET_2://插座
                    case DEVICE_TYPE_SOCKET_3://插座
                    case DEVICE_TYPE_SOCKET_4://插座
                    case DEVICE_TYPE_CURTAIN://窗帘

                        //跳转到单开关页面
                        jumpToSingleSwitch(viewModel);
                        break;
                    case DEVICE_TYPE_SWITCH_2://二键开关
                    case DEVICE_TYPE_SWITCH_3://三键开关
                    case DEVICE_TYPE_SWITCH_4://四键开关
                    case DEVICE_TYPE_ADJUST_SWITCH_1://调光开关
                    case DEVICE_TYPE_ADJUST_SWITCH_2://调光开关
                    case DEVICE_TYPE_ADJUST_SWITCH_3://调光开关
                    case DEVICE_TYPE_ADJUST_SWITCH_4://调光开关
                        //跳转到添加动作页面
                        jumpToAddAction(viewModel);
                        break;
                    // Air conditioner, fresh air and floor heating devices go to
                    // NewTypeDeviceActivity.
                    case DEVICE_TYPE_AIR_CONDITIONER:
                    case DEVICE_TYPE_FRESH_AIR:
                    case DEVICE_TYPE_FLOOR_HEATING:
                        jumpToNewTypeDevice(viewModel);
                        break;
                    // Other types, such as auxiliary and scene switches, are ignored when clicked.
                    default:
                        break;
                }
            }
        });
    }

    /*
     * 空调、新风、地暖设备
     * */
    private void jumpToNewTypeDevice(SmartDeviceViewModel viewModel) {
        NewTypeDeviceActivity.start(viewModel, this);
    }

    private void jumpToSingleSwitch(SmartDeviceViewModel viewModel) {
        SingleSwitchActivity.start(viewModel, this);
    }

    private void jumpToAddAction(SmartDeviceViewModel viewModel) {
        AddActionActivity.start(viewModel, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so only resultCode decides. A code of 2 keeps this page
        // open, while any other value, including RESULT_OK (-1) and RESULT_CANCELED (0), falls
        // through and closes it.
        if (resultCode == 2) {
            //返回结果为 2 时停留在当前页面
            return;
        }
        Intent intent = new Intent();
        // Returns result code 1 with an empty intent, so the caller learns of the closing but
        // receives no data.
        setResult(1, intent);
        finish();
    }

}
