/*
 * Shows every channel from ChannelStore for one zone of the current alarm host, with the zone
 * number taken from the "areaNo" extra, and sends the tapped channel to the presenter as that
 * zone's association. Tapping the channel that is already associated sends an empty serial and
 * channel 0 instead. onCreate first reads the zone, then builds the title bar and list in
 * onDataRefresh, then fills the adapter in onDataReset, and creates the presenter last. The
 * presenter therefore exists only once onCreate has finished. On onAddSuccess a toast is shown,
 * and one second later the screen finishes with RESULT_OK.
 */
package hik.pm.business.alarmhost.view.area;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.area.AreaSettingPresenter;
import hik.pm.business.alarmhost.presenter.area.IAreaSettingContract;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.coredata.detector.RelatedChannel;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;

public class AssociatedChannelSelectActivity extends BaseActivity implements IAreaSettingContract.IAreaSettingView {
    private TitleBar titleBar;

    private ListView listView;
    private AssociatedChannelAdapter adapter;

    /**
     * Null when the intent has no extras. In that case onDataReset sets no adapter and
     * updateSelectedChannel returns at once.
     */
    private Zone zone;
    /**
     * Zone number from the "areaNo" extra; Bundle.getInt gives 0 when the key is absent.
     */
    private int areaNo;

    /**
     * Serial and channel of the zone's current association, refreshed by updateSelectedChannel
     * before each comparison. They start as null and 0.
     */
    private String deviceSerial;
    private int channelNo;

    private IAreaSettingContract.IAreaSettingPresenter presenter;

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.area.IAreaSettingContract.IAreaSettingPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_associatedchannel_select);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            areaNo = bundle.getInt("areaNo");
            AlarmHostDevice alarmHostDevice = AlarmHostModelStore.getInstance().getAlarmHostDevice();
            zone = alarmHostDevice.getZone(areaNo);
        }

        // Order matters: setupAdapter uses the listView assigned in onDataRefresh, so onDataReset
        // must follow it.
        onDataRefresh();
        onDataReset();
        createPresenter();
    }

    private boolean isResumed;

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        super.destroyLoading();
        isResumed = false;
    }

    @Override
    public void onDataRefresh() {
        //设置statusbar颜色
        StatusBarUtil.setStatusBarColor(this);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setRightVisible(false);
        titleBar.setTitleRes(R.string.business_ah_kSelectChannel);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.channel_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Re-reads the association from the zone before comparing, so the toggle test uses
                // the zone's current state rather than a value cached when the screen opened.
                updateSelectedChannel();

                Channel info = (Channel) adapter.getItem(position);

                String deviceSerial = info.getDeviceSerial();
                int channelNo = info.getChannelNo();

                // tapping the channel that is already associated clears the association
                if (deviceSerial.equals(AssociatedChannelSelectActivity.this.deviceSerial)
                        && channelNo == AssociatedChannelSelectActivity.this.channelNo) {
                    deviceSerial = "";
                    channelNo = 0;
                }

                // The outcome comes back asynchronously through onAddSuccess or showAddError.
                presenter.addArea(deviceSerial, channelNo, zone.getId());
            }
        });

        ImageCapturer.getInstance().setCameraImageResId(R.mipmap.business_isah_service_ei_camera);
        ImageCapturer.getInstance().setEncryptImageResId(R.mipmap.business_isah_service_ei_encrypt);
    }

    /**
     * Takes the association from the first related channel only. If the list is empty or that
     * entry has no channel, the fields keep their previous values.
     */
    private void updateSelectedChannel() {
        if (zone == null) {
            return;
        }

        ArrayList<RelatedChannel> relatedChannels = zone.getRelatedChannelList();
        if (!relatedChannels.isEmpty()) {
            RelatedChannel channel = relatedChannels.get(0);
            Channel dC = channel.getChannel();
            if (dC != null) {
                deviceSerial = dC.getDeviceSerial();
                channelNo = dC.getChannelNo();
            }
        }
    }

    @Override
    public void onDataReset() {
        ArrayList<Channel> channels = ChannelStore.getInstance().getAllChannels();
        if (zone != null) {
            setupAdapter(channels, zone);
        }
    }

    private void setupAdapter(ArrayList<Channel> channels, Zone zone) {
        adapter = new AssociatedChannelAdapter(zone);
        adapter.setChannels(channels);
        listView.setAdapter(adapter);
    }

    private void createPresenter() {
        presenter = new AreaSettingPresenter(this);
    }

    /**
     * Created with the activity and used only to delay finishing after a successful save.
     */
    private Handler handler = new Handler();

    /**
     * Empty body, so setPresenter has no effect; the presenter used is the one built in
     * createPresenter.
     */
    public void attachPresenter(IAreaSettingContract.IAreaSettingPresenter presenter) {

    }

    @Override
    public String getString4(int id) {
        return getString(id);
    }

    @Override
    public void showLoading(String message) {
        super.showLoading3(message);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    /**
     * No-op; the only presenter call this screen makes is addArea.
     */
    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void showDeleteError(String message) {

    }

    @Override
    public void onAddSuccess() {
        final SweetToast toast = new SuccessSweetToast(this).setTitleRes(R.string.business_ah_kSaveSucceed).enableDefaultTimeout();
        toast.show();

        // The 1000 ms delay lets the success toast be seen. The toast is dismissed first if it is
        // still showing, and then the activity finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toast != null && toast.isShowing()) {
                    toast.dismiss();
                }
                finishWithResult();
            }
        }, 1000);
    }

    /**
     * The result intent carries no extras; the caller learns only that the save succeeded.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showAddError(final String errorDesc) {
        showErrorToast(errorDesc);
    }

    @Override
    public void showArmError(String message) {

    }

    @Override
    public void showEnableError(String message) {

    }

    @Override
    public void showDisableError(String message) {

    }

    /**
     * True from onResume until onDestroy. onPause does not reset it, so a paused but live screen
     * still reports active.
     */
    @Override
    public boolean isActive() {
        return isResumed;
    }

    @Override
    public void showErrorToast(String errorDesc) {
        new ErrorSweetToast(this)
                .setCancelableOnTouchOutside(true)
                .setTitle(errorDesc)
                .enableDefaultTimeout()
                .show();
    }

    @Override
    public void showModifyError(String message) {
        showErrorToast(message);
    }

    @Override
    public void onModifySuccess() {

    }
}
