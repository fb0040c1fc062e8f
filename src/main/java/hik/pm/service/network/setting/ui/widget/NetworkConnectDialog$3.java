/*
 * Consumer that receives a Disposable and, on receipt, puts the dialog in its searching state. It
 * ticks the search box with animation, hides the bind check box and shows the bind progress bar.
 */
package hik.pm.service.network.setting.ui.widget;

import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class NetworkConnectDialog$3 implements Consumer {
    NetworkConnectDialog dialog;

    @Override
    public void accept(Object obj) throws Exception {
        showSearchingState((Disposable)obj);
    }

    public void showSearchingState(Disposable d) {
        dialog.searchCheckBox.setChecked(true, true);
        dialog.bindCheckBox.setVisibility(View.GONE);
        dialog.bindProgressBar.setVisibility(View.VISIBLE);
    }
}
