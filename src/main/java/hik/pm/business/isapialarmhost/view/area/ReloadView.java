/*
 * Reload prompt view. It inflates its own layout into itself and forwards any tap on it to an
 * optional reload listener.
 */
package hik.pm.business.isapialarmhost.view.area;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import hik.pm.business.isapialarmhost.R;

public class ReloadView extends LinearLayout {

    private OnReloadListener reloadListener;

    public ReloadView(Context context) {
        super(context);
        this.initView(context);
    }

    private void initView(Context context) {
        // Inflating into this view returns this view, so taps anywhere on the prompt reach the
        // listener. Taps are ignored until setOnReloadListener has been called.
        View view = inflate(context, R.layout.business_isah_reload_view, this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) reloadListener.onReload();
            }
        });
    }

    public void setOnReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public interface OnReloadListener {

        void onReload();

    }
}
