/*
 * Shows the detail screen for one doorbell. It reads the device serial from the launching intent,
 * wires the layout's controls, then passes the serial to a DoorbellDetailPresenter and asks it for
 * TF card status. The activity is the presenter's view, so status text arrives through
 * showDeviceStatus and resetView hides the wait indicator. Live view and playback clicks go to the
 * presenter, and pull-to-refresh repeats the TF card query while the wait indicator fades in with
 * the pull ratio. The settings icon opens DoorbellConfigActivity for a result, and a result code
 * of 2 closes this screen as well.
 */
package hik.pm.business.doorbell.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.doorbell.R;
import hik.pm.business.doorbell.presenter.detail.DoorbellDetailPresenter;
import hik.pm.business.doorbell.presenter.detail.IDoorbellDetailContract;
import hik.pm.business.doorbell.ui.config.DoorbellConfigActivity;
import hik.pm.business.doorbell.util.BaseActivity;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.HeadZoomScrollViewRefresh;
import hik.pm.widget.tableitemview.TableItemView;

public class DoorbellDetailActivity extends BaseActivity implements IDoorbellDetailContract.IDoorbellDetailView {
    private IDoorbellDetailContract.IDoorbellDetailPresenter presenter;
    // 门口机序列号
    private String deviceSerial = "";

    private HeadZoomScrollViewRefresh refreshScrollView;

    private View liveViewButton;
    private View playbackButton;
    private TableItemView ipAddressItem;
    private TableItemView tfCardStatusItem;
    private RelativeLayout waitProgress;
    private TextView serialNoText;

    private ImageView backIcon;
    private TextView titleText;
    private ImageView settingIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.business_doorbell_activity_detail1);

        // initViews writes deviceSerial into the serial label, so the extras must be read before
        // the views are set up.
        readIntentExtras();
        initViews();
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the title follows whatever name the presenter reports
        // each time the screen returns to the foreground.
        titleText.setText(presenter.getDeviceName());
    }

    @Override
    protected void onContentViewSet() {

    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        presenter = new DoorbellDetailPresenter(this);
        // execute receives the serial before the first TF card query is made.
        presenter.execute(deviceSerial);
        presenter.queryTFCardStatus();
    }

    /**
     * 得到Intent传递的信息，从中读取出所需要的信息，目前需要的是门口机序列号
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            deviceSerial = extras.getString("DEVICE_SERIAL");
        }
    }

    /**
     * 初始化界面，获得各种控件的实例
     */
    private void initViews() {
        refreshScrollView = (HeadZoomScrollViewRefresh) findViewById(R.id.refresh_scrollView);

        liveViewButton = findViewById(R.id.liveview);
        liveViewButton.setOnClickListener(clickListener);
        playbackButton = findViewById(R.id.playback);
        playbackButton.setOnClickListener(clickListener);
        waitProgress = (RelativeLayout) findViewById(R.id.wait_progress);

        ipAddressItem = (TableItemView) findViewById(R.id.ip_address);
        // Both status rows are display-only, and their sub-text is filled in by showDeviceStatus.
        ipAddressItem.setEnabled(false);
        ipAddressItem.setClickable(false);

        tfCardStatusItem = (TableItemView) findViewById(R.id.tfcard_status);
        tfCardStatusItem.setEnabled(false);
        tfCardStatusItem.setClickable(false);

        serialNoText = (TextView) findViewById(R.id.serial_no);
        serialNoText.setText(deviceSerial);

        refreshScrollView.setOnRefreshListener(new HeadZoomScrollViewRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.queryTFCardStatus();
            }

            @Override
            public void onPulling(float ratio) {
                // A ratio of exactly 0 hides the indicator. Any other value shows it at that
                // alpha, so a pull ratio of 0.4 gives a visible indicator at 40% opacity.
                if (ratio == 0) {
                    waitProgress.setVisibility(View.INVISIBLE);
                } else {
                    waitProgress.setVisibility(View.VISIBLE);
                }
                waitProgress.setAlpha(ratio);
            }
        });

        backIcon = (ImageView) findViewById(R.id.back_icon);
        backIcon.setOnClickListener(clickListener);
        titleText = (TextView) findViewById(R.id.title_text);
        settingIcon = (ImageView) findViewById(R.id.setting_icon);
        settingIcon.setOnClickListener(clickListener);
    }

    /**
     * 显示设备信息，包括IP地址，ＴＦ卡状态
     * @param ipInfo 设备IP地址信息
     * @param tfCardStatus ＴＦ卡状态信息
     */
    @Override
    public void showDeviceStatus(String ipInfo, String tfCardStatus) {
        ipAddressItem.setSubText(ipInfo);
        tfCardStatusItem.setSubText(tfCardStatus);
    }

    @Override
    public void resetView() {
        waitProgress.setAlpha(0);
        waitProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Built as a field initializer, so it already exists when initViews attaches it; the clicked
     * view is identified by reference comparison.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == liveViewButton) {
                presenter.startLiveVideo();
            } else if (v == playbackButton) {
                presenter.startPlaybackVideo();
            } else if (v == backIcon) {
                closePage();
            } else if (v == settingIcon) {
                Intent intent = new Intent(DoorbellDetailActivity.this, DoorbellConfigActivity.class);
                intent.putExtra("DEVICE_SERIAL", deviceSerial);
                // Request code 1 is the one checked in onActivityResult.
                startActivityForResult(intent, 1);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Result code 2 finishes this screen directly, without the presenter.start call that
            // closePage makes.
            if (resultCode == 2) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through closePage, so presenter.start runs before finishing, the same as
        // tapping the back icon.
        closePage();
    }

    private void closePage() {
        presenter.start();
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
