/*
 * Shows one zone of an alarm host and keeps it current; the zone is identified by the device
 * serial, subsystem number and zone number in the launching intent. onCreate passes those values
 * to AreaDetailViewModel through ViewModelFactory and binds the view model to the layout. It also
 * wires the title bar, a local broadcast receiver and two LiveData observers. onResume asks the
 * view model to reload the zone name, detector type, shield state and linked camera channel. The
 * settings icon opens AreaSettingActivity, and the result code that screen returns decides whether
 * this screen closes or passes success up to its own caller.
 */
package hik.pm.business.isapialarmhost.view.area;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.area.AreaDetailBinding;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaDetailViewModel;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;

import java.util.HashMap;
import java.util.Map;

public class AreaDetailActivity extends BaseActivity {

    private AreaDetailBinding binding;
    private String deviceSerial;
    private int areaNo;
    private int subSystemNo;
    private AreaDetailViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        deviceSerial = getIntent().getStringExtra("deviceSerial");
        // Missing extras fall back to zone 0 and subsystem 1.
        areaNo = getIntent().getIntExtra("areaNo", 0);
        subSystemNo = getIntent().getIntExtra("subSystemNo",1);
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_areadetail);
        Map<String, Object> args = new HashMap<>();
        args.put("deviceSerial", deviceSerial);
        args.put("subSystemNo",subSystemNo);
        args.put("areaNo", areaNo);
        args.put("application", getApplication());
        ViewModelFactory factory = new ViewModelFactory(args);
        viewModel = ViewModelProviders.of(this, factory).get(AreaDetailViewModel.class);
        if (binding != null) {
            binding.setViewModel(viewModel);
        }
        initTitleBar();
        // The receiver is registered here and unregistered in onDestroy, so alarm notices reach
        // the view model only while the activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, new IntentFilter("update_alarm_action"));
        setListeners();
        observeViewModel();
    }

    private void initTitleBar() {
        binding.titleBar.setTitleBarBackground(R.color.business_isah_colorClear);
        binding.titleBar.setRightIcon(R.drawable.business_isah_titlebar_setting_selector);
    }

    private void setListeners() {
        binding.titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AreaDetailActivity.this, AreaSettingActivity.class);
                i.putExtra("deviceSerial", deviceSerial);
                i.putExtra("subSystemNo",subSystemNo);
                i.putExtra("areaNo", areaNo);
                // onActivityResult does not check request code 13; only the returned result code
                // matters there.
                startActivityForResult(i, 13);
            }
        });
    }

    private void observeViewModel() {
        viewModel.channelResult.observe(this, new Observer<Event<Resource<Channel>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Channel>> channelResult) {
                // Stops on null content and, below, on any status other than SUCCESS, so loading
                // and error states leave the cover image untouched.
                Resource<Channel> resource = channelResult.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                if (resource.getStatus() != Status.SUCCESS) {
                    return;
                }
                final Channel channel = resource.getData();
                // With no linked channel (no data or an empty serial), the cover shows the failure
                // image and the linkage row opens the channel picker for this zone. That click
                // handler is attached only on this branch.
                if (channel == null || TextUtils.isEmpty(channel.getDeviceSerial())) {
                    binding.cameraCoverLayout.setImageResource(R.mipmap.business_isah_pic_photo_failure_bg);
                    binding.linkageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(AreaDetailActivity.this,
                                    AssociatedChannelSelectActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("deviceSerial", deviceSerial);
                            bundle.putInt("areaNo", areaNo);
                            i.putExtras(bundle);
                            startActivity(i);
                        }
                    });
                } else {
                    // Sets the failure image as the capturer's fallback before loading the linked
                    // channel's snapshot into the cover.
                    ImageCapturer.getInstance().setCameraImageResId(R.mipmap.business_isah_pic_photo_failure_bg);
                    ImageCapturer.getInstance().loadImage(channel.getDeviceSerial(), channel.getChannelNo(), true, binding.cameraCoverLayout);
                }
            }
        });

        viewModel.bypassResult.observe(this, new Observer<Event<Resource<Integer>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Integer>> bypassStateResult) {
                Resource<Integer> result = bypassStateResult.getContentIfNotHandled();
                if (result == null) {
                    return;
                }
                Status status = result.getStatus();
                if (status == Status.LOADING) {
                    // The Integer carried by a LOADING resource is passed straight to showLoading.
                    showLoading(result.getData());
                } else if (status == Status.SUCCESS) {
                    dismissLoading4();
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    showErrorToast(binding.titleBar, result.getErrorMessage());
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so edits made in AreaSettingActivity appear
        // without a restart.
        viewModel.refreshZoneName();
        viewModel.refreshDetectorType();
        viewModel.refreshShield();
        viewModel.loadRelatedChannel();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed before the view model's disposables are cleared, so no later
        // broadcast reaches the view model.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        viewModel.clearDisposables();
    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewModel.handleAlarmNotice(intent);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the code AreaSettingActivity sets after deleting the zone. This screen passes it
        // on and closes, because the zone it shows no longer exists.
        if (resultCode == 11) {
            setResult(11, new Intent());
            finish();
        } else if (resultCode == RESULT_OK){
            // AreaSettingActivity returns RESULT_OK after a successful double-zone change. The
            // result is forwarded, but this screen stays open.
            setResult(RESULT_OK);
        }
    }
}
