/*
 * A full-size reload prompt. A tap anywhere on it calls the registered reload listener, if one is
 * set.
 */
package hik.pm.business.alarmhost.view.area;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import hik.pm.business.alarmhost.R;

public class ReloadView extends LinearLayout {
    private OnReloadListener reloadListener;

    public ReloadView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Because this view is passed as the root, the layout is attached into it and inflate
        // returns this view, so the click covers the whole view.
        View rootView = View.inflate(context, R.layout.business_ah_reload_view, this);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (reloadListener != null){
                    reloadListener.onReload();
                }
            }
        });
    }

    public void setOnReloadListener(OnReloadListener listener){
        this.reloadListener = listener;
    }

    public interface OnReloadListener{
        void onReload();
    }
}
