package hik.pm.widget.sweettoast.preset;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import hik.pm.widget.sweettoast.R;
import hik.pm.widget.sweettoast.SuccessTickView;
import hik.pm.widget.sweettoast.SweetToast;

/**
 * A toast with the success tick above its title; the tick is drawn anew on each show. Like a
 * toast it goes away by itself: after the default timeout, or the one a caller sets while
 * SweetToast's timeouts are not turned off (the app's start-up turns them off).
 */
public class SuccessSweetToast extends SweetToast {

    private final SuccessTickView successTick;

    public SuccessSweetToast(Context context) {
        super(context);
        FrameLayout frame = (FrameLayout) View.inflate(context, R.layout.widget_st_success_frame, null);
        successTick = frame.findViewById(R.id.success_tick);
        setCustomView(frame);
        timeOutByDefault();
    }

    @Override
    protected void onStart() {
        super.onStart();
        successTick.startTickAnimation();
    }
}
