/*
 * Lists every channel from ChannelStore and starts live video for the one the user taps. onCreate
 * finds the list and title bar, copies the channels into a local list, then builds the adapter,
 * which relies on cameraListView already being set. Tapping an item builds play info for that
 * channel, with 0 as the second argument, and passes it to PlayManager together with this
 * activity.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.model.manager.PlayManager;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity {
    private ListView cameraListView;
    private CameraListAdapter adapter;
    private ArrayList<Channel> channels = new ArrayList<>();

    private TitleBar titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_camera);

        onDataRefresh();
        onDataReset();
        setupAdapter();
    }

    @Override
    public void onDataRefresh() {
        cameraListView = (ListView) findViewById(R.id.camrea_listview);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setRightVisible(false);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleRes(R.string.business_ah_kChannel);
    }

    @Override
    public void onDataReset() {
        // Appends to the existing list rather than replacing it, so each call adds the store's
        // channels again; onCreate calls it once.
        List<Channel> channelList = ChannelStore.getInstance().getAllChannels();
        for (Channel channel : channelList) {
            channels.add(channel);
        }
    }

    private void setupAdapter() {
        adapter = new CameraListAdapter();
        adapter.setOnItemClickListener(new CameraListAdapter.ItemOnClickListener() {
            @Override
            public void onItemClick(Channel channel) {
                PlayManager.startVideoPlay(PlayManager.buildAugustusInfo(channel, 0),
                        CameraActivity.this);
            }
        });
        adapter.setChannels(channels);
        cameraListView.setAdapter(adapter);
    }
}
