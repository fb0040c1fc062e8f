/*
 * Screen that connects a PictureVideoViewHandler, which owns the inflated views, with a
 * PictureVideoController that loads the images, so each load stage the controller reports updates
 * the view. Loading starts again in every onStart. A result with request code 1 asks the view to
 * refresh when its update extra is true. onDestroy clears the shared InnerManager and releases
 * ImageLoader.
 */
package hik.pm.service.imagemanager.view.images;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsabex.pm.service.imagemanager.R;

import hik.pm.service.imagemanager.control.picturevideo.PictureVideoController;
import hik.pm.service.imagemanager.control.picturevideo.PictureVideoControllerListener;
import hik.pm.service.imagemanager.manager.InnerManager;
import hik.pm.tool.statusbar.StatusBarUtil;

public class PictureVideoActivity extends Activity {
    private PictureVideoViewHandler viewHandler;
    private PictureVideoController controller;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Status bar styling is applied before super.onCreate.
        StatusBarUtil.setStatusBar(this);
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the handler can bind its views and both listeners are set
        // before the content is shown.
        View contentView = LayoutInflater.from(this).inflate(R.layout.service_im_picture_video_activity, null);
        viewHandler = new PictureVideoViewHandler(contentView);
        controller = new PictureVideoController(this);
        bindViewHandler();
        bindController();

        setContentView(contentView);
    }

    private void bindViewHandler() {
        viewHandler.setListener(new PictureVideoViewHandlerListener() {
            @Override
            public void onBackClicked() {
                finish();
            }
        });
    }

    private void bindController() {
        controller.setListener(new PictureVideoControllerListener() {
            // Start reloads the selection, prepared loads images, success updates the view and
            // failure shows the empty state.
            @Override
            public void onLoadStart() {
                viewHandler.reloadSelectedImages();
            }

            @Override
            public void onLoadPrepared() {
                viewHandler.loadImages();
            }

            @Override
            public void onLoadSuccess() {
                viewHandler.updateView();
            }

            @Override
            public void onLoadFailure() {
                viewHandler.showNoImages();
            }
        });
    }

    private void startController() {
        controller.startLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including return from another activity, so the list reloads each
        // time.
        startController();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean needRefresh;
        // Only RESULT_OK for request code 1 counts; a missing extra reads as false, so nothing is
        // refreshed.
        if (resultCode == RESULT_OK && requestCode == 1) {
            needRefresh = data.getBooleanExtra("EXTRA_IMAGE_VIDEO_UPDATE", false);
            if (needRefresh) {
                viewHandler.refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared InnerManager and ImageLoader state before the activity is destroyed.
        InnerManager.getInstance().clear();
        ImageLoader.getInstance().release();
        super.onDestroy();
    }
}
