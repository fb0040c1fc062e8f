/*
 * Shows one tab per room of the current IndoorViewModel, after dropping the first room, each tab
 * paired with a SceneAddActionRoomItemView page in a ViewPager. initRooms builds the room names
 * and page views, and initViews wires them into SceneAddActionViewPagerAdapter and the TabLayout
 * and gives each tab a custom view. The tab listener keeps the count view on each tab hidden.
 * onActivityResult closes this page with result 1 unless the returning screen reports 2.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.presenter.room.RoomViewModel;
import hik.pm.business.visualintercom.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddSceneActionActivity extends BaseActivity {

    private TabLayout roomTabLayout;
    private List<SceneAddActionRoomItemView> roomItemViews;
    private List<String> roomNames;

    /**
     * Updated from the TabLayout in updateTabState whenever a tab is selected or unselected.
     */
    private int selectedTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_visual_intercom_activity_add_scene_action);
        initViews();
    }

    @Override
    protected void onContentViewReady() {
        titleBar = findViewById(R.id.title_bar);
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

    private IndoorViewModel indoorViewModel;
    private void initViews() {
        roomTabLayout = findViewById(R.id.add_action_room_tab);
        ViewPager viewPager = findViewById(R.id.add_action_device_vp);
        // Must run before the adapter is built, since the adapter takes roomItemViews and
        // roomNames.
        initRooms();
        SceneAddActionViewPagerAdapter adapter =
                new SceneAddActionViewPagerAdapter(this, roomItemViews, roomNames);
        viewPager.setAdapter(adapter);
        roomTabLayout.setupWithViewPager(viewPager);

        // Read after setupWithViewPager so the TabLayout already has its tabs.
        int selectedTabIndex = roomTabLayout.getSelectedTabPosition();

        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = roomTabLayout.getTabAt(i);
            View tabView = adapter.createTabView(i);
            // Each tab gets its custom view from the adapter; only the selected tab's count view
            // is set up here, and the listener handles the others as tabs change.
            tab.setCustomView(tabView);
            if (i == selectedTabIndex) {
                updateTabState(tab, false);
            }
        }
        roomTabLayout.addOnTabSelectedListener(tabSelectedListener);
        roomTabLayout.setScrollPosition(selectedTabIndex, 0f, true);
    }

    private void updateTabState(TabLayout.Tab tab, boolean showNumber) {
        selectedTabIndex = roomTabLayout.getSelectedTabPosition();
        SceneAddActionRoomItemView addDeviceRoomItemView = roomItemViews.get(selectedTabIndex);

        View tabView = tab.getCustomView();
        TextView tabItemNumTv = tabView.findViewById(R.id.tab_item_num_tv);
        // Every call passes false, so the count view is always hidden.
        if (showNumber) {
            tabItemNumTv.setVisibility(View.VISIBLE);
        } else {
            tabItemNumTv.setVisibility(View.GONE);
        }
    }

    private void initRooms() {
        roomItemViews = new ArrayList<>();

        indoorViewModel = IndoorViewModelManager.getInstance().getCurrentIndoor();

        List<RoomViewModel> rooms = indoorViewModel.getRooms();

        roomNames = new ArrayList<>();

        // Drops the first entry of the list returned by getRooms, so names and pages start from
        // the second room.
        rooms.remove(0);

        for (RoomViewModel room : rooms) {
            roomNames.add(room.getRoomName());
            // Each page is built from the room id, and its name is added at the same index,
            // keeping tabs and pages aligned.
            SceneAddActionRoomItemView itemView = new SceneAddActionRoomItemView(this, room.getRoomId());
            bindItemClick(itemView);
            roomItemViews.add(itemView);
        }
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener =
            new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    updateTabState(tab, false);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateTabState(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is sent back when the add action screen was left without saving
        if (resultCode == 2) {
            return;
        } else {
            // Any other code takes this branch. For example, a screen started from here that
            // finishes without setting a result reports RESULT_CANCELED (0), so this page passes 1
            // with an empty intent up to its caller and closes.
            setResult(1, new Intent());
            finish();
        }
    }

    private void bindItemClick(SceneAddActionRoomItemView view) {
        view.setOnItemClickListener(new SceneAddActionRoomItemView.OnItemClickListener() {
        });
    }
}
