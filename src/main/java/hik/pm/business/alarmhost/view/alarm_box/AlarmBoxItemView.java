/*
 * Inflates the alarm box item layout into this LinearLayout and keeps references to its cover
 * image, zoom container, channel button and wait-progress overlay, exposing them for the
 * pull-to-zoom code. Tapping the channel button is forwarded to an optional OnPlayLiveListener.
 * getPicture loads the cover from pictureUrl through ImageCapturer, with a default background
 * resource set first.
 */
package hik.pm.business.alarmhost.view.alarm_box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;

public class AlarmBoxItemView extends LinearLayout {
    private FrameLayout footerLayout;
    private String pictureUrl;
    private RelativeLayout zoomLayout;
    private ImageView cameraCover;
    private ImageView channelButton;
    private RelativeLayout waitProgressLayout;


    private int subSystemNo; //子系统号

    public AlarmBoxItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlarmBoxItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated layout as children of this view, so later
        // lookups work on either view or this.
        View view = View.inflate(context, R.layout.business_ah_view_alarm_box, this);
        footerLayout = findViewById(R.id.alarm_box_ft);
        cameraCover = view.findViewById(R.id.camera_cover_layout);
        zoomLayout = view.findViewById(R.id.zoomView);
        channelButton = view.findViewById(R.id.channel_btn);
        waitProgressLayout = view.findViewById(R.id.wait_progress);

        channelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setOnPlayLiveListener may be called
                // after construction; with none set the tap does nothing.
                if (playLiveListener != null) {
                    playLiveListener.onPlayLive();
                }
            }
        });

    }

    private OnPlayLiveListener playLiveListener = null;

    //拉取
    public void getPicture() {
        // The placeholder resource is set on the instance returned by getInstance before the load
        // call, so it is in place when this image is requested.
        ImageCapturer.getInstance().setCameraImageResId(R.mipmap.business_ah_pic_photo_default_bg);
        ImageCapturer.getInstance().loadImage(this.pictureUrl, 1, true, cameraCover);
    }

    public RelativeLayout getZoomView() {
        return this.zoomLayout;
    }

    public ImageView getCamerBg() {
        return this.cameraCover;
    }

    public void setWaitProgressAlpha(float alpha) {
        waitProgressLayout.setAlpha(alpha);
    }

    public interface OnPlayLiveListener {
        void onPlayLive();
    }

    public void setOnPlayLiveListener(OnPlayLiveListener listener) {
        this.playLiveListener = listener;
    }

    public int getSubSystemNo() {
        return subSystemNo;
    }
}
