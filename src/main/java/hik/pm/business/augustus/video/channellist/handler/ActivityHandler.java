/*
 * Builds and drives the channel list screen for the activity behind ICameraListActivity. setup
 * inflates the layout and finds the title bar, list and mask. It then fills cameraInfos with
 * PlayCameraManager's selected cameras, minus those AuthorizationManager filters for the list
 * type, and binds clicks. A row click reports that row's UICameraInfo. The title bar's left area
 * or the mask reports null, which the activity treats as a cancel.
 */
package hik.pm.business.augustus.video.channellist.handler;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.IdRes;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.authorization.AuthorizationManager;
import hik.pm.business.augustus.video.channellist.activity.ICameraListActivity;
import hik.pm.business.augustus.video.channellist.activity.ICameraListActivityDelegate;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ActivityHandler<ActivityProxy extends ICameraListActivity> implements ICameraListActivityDelegate {
    private ListView channelListView;
    protected ActivityProxy activityProxy;
    private ListAdapter adapter;
    private TitleBar titleBar;
    private View maskLayout;
    /**
     * The adapter holds this same list, so click positions index the rows shown.
     */
    private final ArrayList<UICameraInfo> cameraInfos = new ArrayList<>();
    /**
     * Read in initAdapter, so it must be set before setup. Values 0 and 1 filter for preview and
     * playback; other values filter nothing.
     */
    private int cameraListType;

    public ActivityHandler(ActivityProxy activityProxy) {
        this.activityProxy = activityProxy;
    }

    @Override
    public void setCameraListType(int cameraListType) {
        this.cameraListType = cameraListType;
    }

    @Override
    public void setup(boolean isLandscape) {
        // Order matters: views exist only after the content view is set, and the adapter needs the
        // list view. Listeners and orientation need the title bar and mask.
        initContentView();
        initViews();
        initAdapter();
        initExtraViews();
        bindListeners();
        applyOrientation(isLandscape);
    }

    @Override
    public void applyOrientation(boolean isLandscape) {
        // In landscape the back area is hidden and the mask shown, so tapping the mask is the way
        // to cancel.
        if (isLandscape) {
            titleBar.getLeftLayout().setVisibility(View.INVISIBLE);
            maskLayout.setVisibility(View.VISIBLE);
        } else {
            titleBar.getLeftLayout().setVisibility(View.VISIBLE);
            maskLayout.setVisibility(View.GONE);
        }
    }

    private void initContentView() {
        activityProxy.setContentView(R.layout.business_av_channel_list_activity);
    }

    private void initViews() {
        titleBar = findView(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_av_kSelectChannel);
        titleBar.getRightLayout().setVisibility(View.INVISIBLE);
        channelListView = findView(R.id.channel_listview);
        maskLayout = findView(R.id.mask_layout);
    }

    private void initAdapter() {
        List<CameraInfo> cameraInfoEntities = PlayCameraManager.getInstance().getSelectedCameras();
        // Each kept camera maps as follows: address to deviceId, name to subtitle, serial number
        // to name and stream type to channelNo. The adapter shows name as the main text.
        for (@SuppressWarnings("unchecked")ListIterator<CameraInfo> iterator = cameraInfoEntities.listIterator();iterator.hasNext();){
            CameraInfo c = iterator.next();
            if (AuthorizationManager.getInstance().filterCamera(c, cameraListType))
                continue;
            UICameraInfo cameraInfo = new UICameraInfo();
            cameraInfo.deviceId = c.getAddress();
            cameraInfo.subtitle = c.getName();
            cameraInfo.name = c.getSerialNumber();
            cameraInfo.channelNo = c.getStreamType();
            cameraInfos.add(cameraInfo);
        }
        adapter = new ListAdapter(activityProxy.getApplicationContext(), cameraInfos);
        channelListView.setAdapter(adapter);
    }

    private void bindListeners() {
        channelListView.setOnItemClickListener(createItemClickListener());
        maskLayout.setOnClickListener(createClickListener());
        titleBar.getLeftLayout().setOnClickListener(createClickListener());
    }

    private <T extends View> T findView(@IdRes int viewId) {
        // Unchecked cast: the caller's target type must match the view in the layout, or a
        // ClassCastException follows at the assignment.
        return (T) activityProxy.findViewById(viewId);
    }

    private AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activityProxy.onCameraSelected(cameraInfos.get(position));
            }
        };
    }

    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A separate listener is created for each view, but both targets lead to the same
                // cancel.
                if (v == maskLayout || v == titleBar.getLeftLayout()) {
                    activityProxy.onCameraSelected(null);
                }
            }
        };
    }

    /**
     * Empty hook that runs between adapter setup and listener binding.
     */
    private void initExtraViews() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

}
