/*
 * Screen where the user picks how a device joins the network: AP, Wi-Fi or wired. The wired and
 * Wi-Fi options show according to the support flags in NetworkConfigManager's config. AP and Wi-Fi
 * first need fine location permission, requested if missing; wired opens at once. Each choice
 * reports statistics and opens DeviceConnectNetworkActivity with a shared-element transition and
 * the chosen NetworkType. A static field points at the live instance.
 */
package hik.pm.service.network.setting.ui.networkmode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;

import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.databinding.ServiceNcSelectNetworkModeActivityBinding;
import hik.pm.service.network.setting.statistics.StatisticsTimeUtil;
import hik.pm.service.network.setting.statistics.StatisticsValue;
import hik.pm.service.network.setting.ui.BaseDataBindingActivity;
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType;
import hik.pm.service.network.setting.util.TransitionHelper;
import hik.pm.tool.permission.CustomPermissions;
import hik.pm.tool.permission.OnPermission;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.titlebar.TitleBar;

import java.util.List;

public class SelectNetworkModeActivity extends BaseDataBindingActivity implements ISelectNetworkModelView {

	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	public static SelectNetworkModeActivity instance;
	private ServiceNcSelectNetworkModeActivityBinding binding;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears only when it still points here, so destroying an older instance does not wipe a
		// newer one.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void initViews() {
		// The binding is made before the config check, so the title bar and click callbacks exist
		// even without a config. In that case visibility keeps the layout defaults and no
		// transition is set.
		binding = (ServiceNcSelectNetworkModeActivityBinding) DataBindingUtil.setContentView(this,
				R.layout.service_nc_select_network_mode_activity);
		binding.setView((ISelectNetworkModelView) this);
		NetworkConfigParam configParam = NetworkConfigManager.getInstance().getConfigParam();
		if (configParam == null) {
			return;
		}
		boolean isSupportWired = configParam.isWire();
		boolean isSupportWifi = configParam.isWireless();

		binding.wireLayout.setVisibility(isSupportWired ? View.VISIBLE : View.GONE);
		binding.wifiLayout.setVisibility(isSupportWifi ? View.VISIBLE : View.GONE);
		setupTransition();
	}

	@Override
	protected TitleBar getTitleBar() {
		return binding.titleBar;
	}

	private void setupTransition() {
		Slide slideTransition = new Slide();
		// Slides out toward, and back in from, the start edge over 500 ms when another activity
		// covers or uncovers this one.
		slideTransition.setSlideEdge(Gravity.START);
		slideTransition.setDuration(500);
		getWindow().setReenterTransition(slideTransition);
		getWindow().setExitTransition(slideTransition);
	}

	@Override
	public void onSelectApModel(View view) {
		checkLocationAndOpen(NetworkType.AP_NETWORK_MODEL);
	}

	@Override
	public void onSelectWifiModel(View view) {
		checkLocationAndOpen(NetworkType.WIFI_NETWORK_MODEL);
	}

	@Override
	public void onSelectNetworkModel(View view) {
		// Wired skips the location check and the statistics marks.
		openConnect(binding.wireCardview, NetworkType.WIRED_NETWORK_MODEL);
	}

	/**
	 * Both the already-granted and the granted-later paths mark statistics start for AP and end
	 * for Wi-Fi before opening. A denial shows a warning toast and opens nothing.
	 */
	private void checkLocationAndOpen(final NetworkType type) {
		if (CustomPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
			if (type == NetworkType.AP_NETWORK_MODEL) {
				StatisticsTimeUtil.getInstance().markStart();
				openConnect(binding.apCardview, type);
			} else {
				StatisticsTimeUtil.getInstance().markEnd();
				openConnect(binding.wifiCardview, type);
			}
		} else {
			CustomPermissions.with(this).permission(Manifest.permission.ACCESS_FINE_LOCATION).request(new OnPermission() {
				@Override
				public void onGranted(List<String> permissions, boolean all) {
					if (type == NetworkType.AP_NETWORK_MODEL) {
						StatisticsTimeUtil.getInstance().markStart();
						openConnect(binding.apCardview, type);
					} else {
						StatisticsTimeUtil.getInstance().markEnd();
						openConnect(binding.wifiCardview, type);
					}
				}

				@Override
				public void onDenied(List<String> permissions, boolean never) {
					showToast("没有开启定位权限");
				}
			});
		}
	}


	private void showToast(String msg) {
		ToastUtil mToast = new ToastUtil(this, CommonToastType.WARN);
		mToast.show(msg);
	}

	private void openConnect(View view, NetworkType type) {
		StatisticsValue.reportConfigMode(type);
		// The chosen card is the shared element, named by the network title string, so the next
		// screen can match it.
		Pair<View, String>[] pairs = TransitionHelper.buildTransitionPairs(this, false,
				new Pair<>(view, getString(R.string.service_nc_kNetworkTitleName)));
		startConnectActivity(DeviceConnectNetworkActivity.class, pairs, type);
	}

	private void startConnectActivity(Class T, Pair<View, String>[] pairs, NetworkType type) {
		Intent intent = new Intent(this, T);
		ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pairs);
		// The NetworkType is stored as a Serializable extra under the key "networkType".
		intent.putExtra("networkType", type);
		startActivity(intent, options.toBundle());
	}

	/**
	 * Starts a fresh selection screen from the context held by the config, and does nothing when
	 * the config or its context is null.
	 */
	public static void launchFromInstance() {
		NetworkConfigParam configParam = NetworkConfigManager.getInstance().getConfigParam();
		if (configParam == null) {
			return;
		}
		Context context = configParam.getContext();
		if (context == null) {
			return;
		}
		context.startActivity(new Intent(context, SelectNetworkModeActivity.class));
	}
}
