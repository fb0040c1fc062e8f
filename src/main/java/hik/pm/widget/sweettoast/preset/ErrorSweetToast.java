package hik.pm.widget.sweettoast.preset;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import hik.pm.widget.sweettoast.AnimationUtil;
import hik.pm.widget.sweettoast.OptAnimationLoader;
import hik.pm.widget.sweettoast.R;
import hik.pm.widget.sweettoast.SweetToast;

/**
 * A toast with the error cross above its title; the cross plays its animation on each show. Like a
 * toast it goes away by itself: after the default timeout, or the one a caller sets while
 * SweetToast's timeouts are not turned off (the app's start-up turns them off).
 */
public class ErrorSweetToast extends SweetToast {

    private ImageView errorIcon;
    private final AnimationSet errorAnimation;

    public ErrorSweetToast(Context context) {
        super(context);
        errorAnimation = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.widget_st_error_center_in);
        FrameLayout frame = (FrameLayout) View.inflate(context, R.layout.widget_st_error_frame, null);
        errorIcon = frame.findViewById(R.id.error_x);
        setCustomView(frame);
        timeOutByDefault();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnimationUtil.prepareAnimationSet(errorAnimation);
        errorIcon.startAnimation(errorAnimation);
    }
}
