/*
 * Hosts an image viewer whose work is done by an ImagesViewHandler built over the inflated layout.
 * onCreate gives the handler the starting index from the launch intent and an exit callback that
 * finishes the activity. The handler's layout is refreshed on start and on configuration changes,
 * and the handler runs between onStart and onStop. Every touch is reported to it as user
 * interaction before normal dispatch.
 */
package hik.pm.service.imagemanager.view.images;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.dalsabex.pm.service.imagemanager.R;

public class ImagesViewActivity extends Activity {
    private ImagesViewHandler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.service_im_images_view_activity, null);
        this.handler = new ImagesViewHandler(contentView);
        // The launching intent must carry extras; getInt returns 0 when the "current_image_index"
        // key is absent.
        setCurrentImage(getIntent().getExtras().getInt("current_image_index"));
        initListener();
        setContentView(contentView);
    }

    private void initListener() {
        handler.setListener(new ImagesViewHandlerListener() {
            @Override
            public void onExit() {
                ImagesViewActivity.this.finish();
            }
        });
    }

    private void setCurrentImage(int currentImageIndex) {
        handler.setCurrentImageIndex(currentImageIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The layout is refreshed first, then interaction is reported, and only then does the
        // handler start.
        handler.updateLayout();
        handler.onUserInteraction();
        handler.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handler.updateLayout();
    }

    @Override
    protected void onStop() {
        // The handler stops before the activity's own onStop runs.
        handler.stop();
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        handler.onUserInteraction();
        return super.dispatchTouchEvent(ev);
    }
}
