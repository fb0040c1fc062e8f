package hik.pm.service.network.setting.ui.networkmode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.databinding.ServiceNcDeviceConnectNetworkActivityBinding;
import hik.pm.service.network.setting.ui.BaseDataBindingActivity;
import hik.pm.service.network.setting.ui.Event;
import hik.pm.service.network.setting.ui.networkmode.fragment.APNetworkConnectionThreeFragment;
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType;
import hik.pm.service.network.setting.ui.widget.InputVerifyCodeDialog;
import hik.pm.service.network.setting.util.WifiConnectionUtil;
import hik.pm.widget.CardPageTransformer;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.titlebar.TitleBar;
import hik.pm.widget.transformer.conf.OnPageTransformerListener;

import java.util.List;

/**
 * Walks the user through connecting a device, one step per pager page. The page set and step count
 * depend on the networkType extra.
 */
public class DeviceConnectNetworkActivity extends BaseDataBindingActivity {

    private ServiceNcDeviceConnectNetworkActivityBinding binding;
    private DeviceConnectNetworkViewModel viewModel;
    private NetworkType networkType;
    private List<Fragment> fragments;
    private boolean isFromApConfig;
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this,R.layout.service_nc_device_connect_network_activity);
        viewModel = ViewModelProviders.of(this).get(DeviceConnectNetworkViewModel.class);
        binding.setViewModel(viewModel);
        initPageViews();
        Intent intent = getIntent();
        if(intent!=null){
            // initData reads networkType, so the launching intent has to carry the "networkType"
            // extra.
            networkType = (NetworkType) intent.getSerializableExtra("networkType");
            isFromApConfig = intent.getBooleanExtra("IS_FROM_AP_CONFIG",false);
        }
        // Defaults to false when the extra is absent. It also decides later whether moving to the
        // next step first asks for a verify code.
        viewModel.setWifiConnected(isFromApConfig);
        observeViewModel();
    }

    @Override
    protected TitleBar getTitleBar() {
        return binding.titleBar;
    }

    @Override
    public void initData() {
        viewModel.setDeviceName(getString(networkType.getStringResId()));
        viewModel.updateWirelessFlag(networkType);
        viewModel.setNetworkType(networkType);
        //如果networkType==AP或者networkType==wifi的时候需要动态监听网络
        if (networkType == NetworkType.AP_NETWORK_MODEL
                || networkType == NetworkType.WIFI_NETWORK_MODEL) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkChangeReceiver = new NetworkChangeReceiver();
            registerReceiver(networkChangeReceiver, intentFilter);

        }
        fragments = viewModel.buildFragments(networkType,getApplicationContext());
        setupViewPager(fragments);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(networkChangeReceiver!=null){
            unregisterReceiver(networkChangeReceiver);
            // Cleared so a second onDestroy path cannot unregister the same receiver twice.
            networkChangeReceiver=null;
        }
    }

    private void setupViewPager(List<Fragment> fragments) {
        // AP mode has three steps and wifi mode has two, so these limits keep every step page
        // alive while the user moves between them.
        if (networkType == NetworkType.AP_NETWORK_MODEL) {
            binding.viewPager.setOffscreenPageLimit(3);
        }else if(networkType == NetworkType.WIFI_NETWORK_MODEL){
            binding.viewPager.setOffscreenPageLimit(2);
        }
        binding.viewPager.setPageTransformer(true, CardPageTransformer.newBuilder()
                .setAnimationTypes(98, 97)
                .setRotation(-45)
                .setViewType(3)
                .setPageTransformerListener(new OnPageTransformerListener() {
                    @Override
                    public void onPageTransform(View page, float position) {
                    }
                })
                .setTranslationDistance(40)
                .setScaleDistance(80)
                .build(binding.viewPager));

        // With no titles, getPageTitle returns "" for every page.
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
        binding.viewPager.setAdapter(pagerAdapter);

        // Swiping is off; pages change only through the setCurrentItem calls in the observers
        // below.
        binding.viewPager.setScrollble(false);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Runs repeatedly during a scroll, so each callback while position 1 is the
                // leftmost visible page posts a new open-network event.
                if (i==1){
                    viewModel.getOpenNetworkEvent().b(new Event<>(true));
                }
            }

            @Override
            public void onPageSelected(int i) {

                if (networkType == NetworkType.AP_NETWORK_MODEL) {
                    if (i == 0) {
                        viewModel.setDeviceSerial(getString(R.string.service_nc_kDeviceOpenNetworkModel) + "(1/3)");
                    } else if (i == 1) {
                        viewModel.setDeviceSerial(getString(R.string.service_nc_kChoiceDeviceWork) + "(2/3)");
                        // Connecting needs wifi on; otherwise the user is sent to settings.
                        // NetworkChangeReceiver retries the connection once a network becomes
                        // available.
                        if(WifiConnectionUtil.getInstance(getApplicationContext()).isWifiEnabled()){
                            viewModel.startConnect(DeviceConnectNetworkActivity.this);
                        }else{
                            showOpenWifiDialog();
                        }
                    } else if (i == 2) {
                        viewModel.setDeviceSerial(getString(R.string.service_nc_kMobileHotspot) + "(3/3)");
                        viewModel.setBssid(viewModel.getWifiSsid().b());
                        viewModel.setIpAddress(viewModel.getWifiPassword().b());
                        viewModel.postChecking(true);
                    }

                } else if (networkType == NetworkType.WIFI_NETWORK_MODEL) {
                    if (i == 0) {
                        viewModel.setDeviceSerial(getString(R.string.service_nc_kDeviceOpenNetworkModel) + "(1/2)");
                    } else if (i == 1) {
                        viewModel.setDeviceSerial(getString(R.string.service_nc_kChoiceDeviceWork) + "(2/2)");
                        if(WifiConnectionUtil.getInstance(getApplicationContext()).isWifiEnabled()){
                            viewModel.startConnect(DeviceConnectNetworkActivity.this);
                        }else{
                            showOpenWifiDialog();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void observeViewModel() {
        viewModel.getNextStepEvent().a(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                if (booleanEvent==null)return;
                Boolean consume = booleanEvent.consume();
                if (consume==null)return;
                // On the AP-config path the next step waits for a verify code. The code becomes
                // the config password and the SSID is "AP" plus the code, so code 123456 gives
                // "AP123456".
                if (isFromApConfig) {
                    InputVerifyCodeDialog inputVerifyCodeDialog = new InputVerifyCodeDialog(DeviceConnectNetworkActivity.this, new InputVerifyCodeDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirm(String deviceVerifyCode) {
                            // Cleared so the dialog appears only once; later next-step events
                            // advance the page directly.
                            isFromApConfig = false;
                            NetworkConfigParam configParam = NetworkConfigManager.getInstance().getConfigParam();
                            configParam.setPassword(deviceVerifyCode);
                            configParam.setSsid("AP"+deviceVerifyCode);
                            // Needs at least three pages. The instanceof check skips the update
                            // when page 2 is another fragment type.
                            Fragment fragment = fragments.get(2);
                            if (fragment instanceof APNetworkConnectionThreeFragment) {
                                ((APNetworkConnectionThreeFragment) fragment).setWifiPasswordText("AP"+deviceVerifyCode);
                            }
                            int c = binding.viewPager.getCurrentItem();
                            binding.viewPager.setCurrentItem(++c);
                        }
                    });
                    inputVerifyCodeDialog.showDialog();
                } else {
                    int c = binding.viewPager.getCurrentItem();
                    binding.viewPager.setCurrentItem(++c);
                }
            }
        });

        viewModel.getConnectedState().a(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean connectedState) {
                // Any connected-state change, true or false, steps back one page. Page 0 stays
                // where it is.
                int c = binding.viewPager.getCurrentItem();
                if (c >= 1) {
                    binding.viewPager.setCurrentItem(--c);
                }
            }
        });


        viewModel.getToastEvent().a(this, new Observer<Event<Integer>>() {
            @Override
            public void onChanged(@Nullable Event<Integer> toastEvent) {
                if (toastEvent==null)return;
                Integer consume = toastEvent.consume();
                if (consume==null)return;
                // Codes 1, 2 and 0 restart in wifi, AP and wired mode. Any other value is ignored.
                if (1==consume){
                    restartWithNetworkType(NetworkType.WIFI_NETWORK_MODEL);
                }else if (2==consume){
                    restartWithNetworkType(NetworkType.AP_NETWORK_MODEL);
                }else if (consume==0){
                    restartWithNetworkType(NetworkType.WIRED_NETWORK_MODEL);
                }
            }
        });
    }

    private void restartWithNetworkType(NetworkType networkType) {
        // The new intent carries no IS_FROM_AP_CONFIG, so the restarted screen treats it as false.
        finish();
        Intent intent = new Intent(DeviceConnectNetworkActivity.this, DeviceConnectNetworkActivity.class);
        intent.putExtra("networkType",networkType);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is handled as the return from the location-permission step. Wifi state is
        // re-checked whatever resultCode is.
        if (requestCode==1){
            GaiaLog.debug("定位权限打开","定位缺陷打开");
            viewModel.checkWifiState(this);
        }
    }

    private void showOpenWifiDialog(){
        SweetDialog dialog = new SweetDialog(this);
        View view = View.inflate(this,R.layout.service_nc_open_wifi_dialog,null);
        TextView cancelTextView = view.findViewById(R.id.cancelTv);
        TextView connectTextView = view.findViewById(R.id.connectTv);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        connectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                dialog.dismiss();
            }
        });

        dialog.setCustomView(view);
        dialog.show();
    }

    private void initPageViews() {
    }

    /**
     * Reacts only when a network is available. Off page 2 it retries the connection; on page 2 it
     * only updates the loading state. A lost network does nothing.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                    && binding.viewPager.getCurrentItem() != 2) {
                viewModel.startConnect(DeviceConnectNetworkActivity.this);
            } else if (activeNetworkInfo != null
                    && activeNetworkInfo.isAvailable()
                    && binding.viewPager.getCurrentItem() == 2 ) {
                viewModel.getLoadingState().b(true);
            }
        }

    }

}
