/*
 * Click callbacks for choosing the AP, wired or Wi-Fi configuration mode.
 */
package hik.pm.service.network.setting.ui.networkmode;

import android.view.View;

public interface ISelectNetworkModelView {
	void onSelectApModel(View view);

	void onSelectNetworkModel(View view);

	void onSelectWifiModel(View view);
}
