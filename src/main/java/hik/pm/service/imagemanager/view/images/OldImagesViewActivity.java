/*
 * Full-screen pager over every image gathered from InnerManager's directories, opening at the
 * index passed in the intent extras. A touch listener on the pager routes each event. Video pages
 * go to their own view and then a tap detector. Picture pages go to tap/pan/double-tap and pinch
 * detectors, and reach the pager only when the zoomed bitmap does not overflow both sides. A tap
 * toggles the top and bottom bars together with the system bars, and an AsyncTask started in
 * onStart hides them after ten seconds without a touch. Delete asks for confirmation, share sends
 * a file URI, and tapping play on a video opens LocalPlayActivity.
 */
package hik.pm.service.imagemanager.view.images;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalsabex.pm.service.imagemanager.R;

import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.manager.InnerManager;
import hik.pm.service.imagemanager.utils.CustomLog;
import hik.pm.service.imagemanager.utils.blur.BlurBehind;
import hik.pm.tool.utils.ScreenUtil;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class OldImagesViewActivity extends Activity implements View.OnClickListener {
    private static final String TAG ="ImagesViewActivity";
    /**
     * Idle time before the ticker hides the bars; dispatchTouchEvent resets the clock on every
     * touch.
     */
    private static final long AUTO_HIDE_BAR_IN_MS = 10 * 1000;
    /**
     * Sleep between ticks of ImageViewTask, so the bars go away between 10 and about 10.5 seconds
     * after the last touch.
     */
    private static final long AUTO_HIDE_PROGRESS_INTERVAL_IN_MS = 500;

    private RelativeLayout rootLayout;
    private ImageViewPager imagesViewPager;
    private TextView titleView;
    private ImageView backButton;
    private ImageView shareButton;
    private ImageView deleteButton;
    private RelativeLayout navigationBarLayout;
    private LinearLayout toolbarLayout;

    private ImageViewPagerAdapter pagerAdapter;
    private List<Image> images;
    /**
     * Position in images of the page shown; set from the intent, moved by onPageSelected and
     * pulled back after a deletion at the end of the list.
     */
    private int currentIndex = 0;
    private int navigationBarHeight;

    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector pictureGestureDetector;
    private GestureDetector videoGestureDetector;

    /**
     * Set in onScaleBegin and cleared 300 ms after onScaleEnd; while set, the touch listener feeds
     * neither the tap/pan detector, the image view nor the pager.
     */
    private boolean isScaling = false;
    /**
     * True only while the pager reports SCROLL_STATE_DRAGGING; during a drag both picture
     * detectors are skipped.
     */
    private boolean isPageDragging = false;
    private boolean isBarsHidden = false;

    /**
     * Wall-clock millis of the last touch, compared against the current time by hideBarsIfIdle.
     */
    private long lastInteractionTime;

    private ImageViewTask imageViewTask;

    /**
     * Picture events return true so the pager never handles them on its own; they reach it only
     * through the explicit onTouchEvent call below. Video events return false when neither the
     * video view nor the tap detector path claims them.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Requires currentIndex to be a valid position in images.
            Image currentImage = images.get(currentIndex);
            if (Image.ImageType.VIDEO == currentImage.getType()) {
                if (getCurrentView().dispatchTouchEvent(event)) {
                    return true;
                }
                videoGestureDetector.onTouchEvent(event);
                return false;
            }

            // Taps, pans and double-taps are ignored mid-pinch and mid-swipe.
            if (!isScaling && !isPageDragging) {
                pictureGestureDetector.onTouchEvent(event);
            }

            // The pinch detector keeps receiving events while scaling, since it is what tracks the
            // pinch.
            if (!isPageDragging) {
                scaleGestureDetector.onTouchEvent(event);
            }

            ImageViewTouch currentImageView = getCurrentImageView();
            if (currentImageView == null) {
                return true;
            }

            // While pinching, the event reaches neither the image view nor the pager.
            if (!isScaling) {
                if (currentImageView.dispatchTouchEvent(event)) {
                    return true;
                }

                // Maps the bitmap bounds through the view matrix to get its on-screen rectangle.
                // Example: a 1000 px bitmap at scale 2 centred in a 1080 px view gives left -460
                // and right 1540, so both edges overflow and the swipe is kept for panning. The
                // 0.1 margin absorbs float error at exact fit.
                Matrix m = currentImageView.getImageViewMatrix();
                RectF rect = new RectF(0, 0, currentImageView.bitmapDisplayed.getBitmap().getWidth(), currentImageView.bitmapDisplayed.getBitmap().getHeight());
                m.mapRect(rect);

                // the zoomed image overflows both edges, so the pager must not swipe
                if (rect.right > currentImageView.getWidth() + 0.1 && rect.left < -0.1) {
                    return true;
                }
                // Once either edge is inside the view, the event goes to the pager so a swipe
                // reaches the neighbouring page. Exceptions thrown by the pager are printed and
                // the event is still reported as consumed.
                try {
                    imagesViewPager.onTouchEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Only DRAGGING sets the flag; both SETTLING and IDLE clear it, so a page settling
            // after release accepts picture gestures again.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isPageDragging = true;
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                isPageDragging = false;
            } else {
                isPageDragging = false;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Takes the view of the page being left before currentIndex moves, then calls
            // resetBitmap on it with its own bitmap.
            ImageViewTouch currentImageView = pagerAdapter.getImageViewTouch(currentIndex);
            currentIndex = position;
            updateTitle();
            updateShareButton();
            if (currentImageView != null) {
                currentImageView.resetBitmap(currentImageView.bitmapDisplayed.getBitmap(), true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData fills images before setupPager builds the adapter from them, and
        // setListeners needs that adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_im_images_view_activity);
        BlurBehind.getInstance().setAlpha(72)
                .setFilterColor(getResources().getColor(R.color.service_im_black))
                .applyTo(this);
        showSystemUi();
        initViews();
        initData();
        setupPager();
        setListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Inflates the layout again and rebuilds the views, adapter and listeners on every start,
        // replacing those made in onCreate; currentIndex carries over.
        refreshLayoutForOrientation();

        // delay hiding bars if idle
        recordInteractionTime();
        // A fresh task is made each start because an AsyncTask instance can be executed only once;
        // the thread-pool executor keeps its endless loop from blocking other tasks on the default
        // serial executor.
        imageViewTask = new ImageViewTask();
        imageViewTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onStop() {
        // cancel(false) does not interrupt the sleep; runTicker sees the flag when it wakes, so at
        // most one more sleep passes and no tick follows it.
        imageViewTask.cancel(false);
        imageViewTask = null;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayoutForOrientation();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rootView);
        imagesViewPager = (ImageViewPager) findViewById(R.id.images_viewpager);
        titleView = (TextView) findViewById(R.id.image_view_title);
        backButton = (ImageView) findViewById(R.id.image_view_back_btn);
        shareButton = (ImageView) findViewById(R.id.image_view_share_btn);
        deleteButton = (ImageView) findViewById(R.id.image_view_delete_btn);
        navigationBarLayout = (RelativeLayout) findViewById(R.id.image_navigationbar_layout);
        toolbarLayout = (LinearLayout) findViewById(R.id.image_view_toolbar_layout);
        navigationBarHeight = ((RelativeLayout.LayoutParams) navigationBarLayout.getLayoutParams()).height;
    }

    private void setListeners() {
        // Must run after setupPager because it registers on pagerAdapter; the three detectors are
        // recreated on each call.
        imagesViewPager.setOnPageChangeListener(pageChangeListener);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        pictureGestureDetector = new GestureDetector(this, new PictureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(this, new PictureScaleGestureListener());
        videoGestureDetector = new GestureDetector(this, new VideoGestureListener());
        imagesViewPager.setOnTouchListener(touchListener);
        pagerAdapter.setOnVideoPlayButtonClickedListener(new ImageViewPagerAdapter.OnVideoPlayButtonClickedListener() {
            @Override
            public void onVideoPlayClicked(String videoFileName, int index) {
                playVideo(videoFileName, index);
            }
        });
    }

    /**
     * Both branches inflate the same layout and rebuild everything; they differ only in the
     * landscape flag passed to the adapter.
     */
    private void refreshLayoutForOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setContentView(R.layout.service_im_images_view_activity);
                initViews();
                setupPager();
                setListeners();
                pagerAdapter.setLandscape(true);
                break;
            default:
                setContentView(R.layout.service_im_images_view_activity);
                initViews();
                setupPager();
                setListeners();
                pagerAdapter.setLandscape(false);
                break;
        }
    }

    private void playVideo(String fileName, int index) {
        prepareForVideo();
        Bundle bundle = new Bundle();
        bundle.putString("file_path", fileName);
        // The adapter index is zero-based; the player receives a one-based position next to the
        // total count.
        bundle.putInt("current_index", index + 1);
        bundle.putInt("all_count", images.size());
        Intent intent = new Intent(this, LocalPlayActivity.class);
        intent.putExtras(bundle);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    private void prepareForVideo() {
        hideBars();
        // Root background is set transparent while the player starts, after hideBars has set it
        // black.
        rootLayout.setBackgroundResource(R.color.service_im_transparent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Bars are hidden again on return from the player whatever the result code.
        if (requestCode == 1) {
            hideBars();
        }
    }

    private void initData() {
        images = loadImages();
        Bundle bundle = getIntent().getExtras();
        int index = 0;
        if (bundle != null) {
            index = bundle.getInt("current_image_index");
        }
        // A negative index becomes 0; an index past the end is not clamped here.
        currentIndex = index < 0 ? 0 : index;
    }

    private void setupPager() {
        // Holds the screen width in pixels, passed to the adapter.
        int metrics = ScreenUtil.getScreenWidth(getApplicationContext());
        pagerAdapter = new ImageViewPagerAdapter(this, images,
                getResources().getColor(R.color.service_im_transparent), true, metrics);
        imagesViewPager.setAdapter(pagerAdapter);
        // The adapter is attached before images are refreshed and the page set, so setCurrentItem
        // has pages to jump to.
        pagerAdapter.refreshImages();
        imagesViewPager.setCurrentItem(currentIndex);
        updateTitle();
    }

    @Override
    public void onClick(View v) {
        // Back and delete are matched by view id, share by reference.
        if (backButton.getId() == v.getId()) {
            goBack();
        } else if (deleteButton.getId() == v.getId()) {
            showDeleteDialog();

        } else if (v == shareButton) {
            shareImage();
        }
    }

    private void showDeleteDialog() {
        WarningSweetDialog dialog = new WarningSweetDialog(this);
        dialog.setTitleTextRes((R.string.service_im_kConfirmDelete))
                .setLeftButtonRes(R.string.service_im_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                    }
                })
                .setRightButtonRes(R.string.service_im_kConfirm, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                        deleteCurrentImage();
                    }
                });
        dialog.show();

    }

    private void shareImage() {
        Image currentImage = images.get(currentIndex);
        Uri uri = null;
        if (currentImage != null && !TextUtils.isEmpty(currentImage.getPath())) {
            uri = Uri.parse("file://" + currentImage.getPath());
        }
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (currentImage.getType() == Image.ImageType.PICTURE) {
                intent.setType("image/*");
            } else {
                intent.setType("application/octet-stream");
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch dispatched to this window restarts the idle clock before normal dispatch.
        recordInteractionTime();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Concatenates each directory's images in the order InnerManager returns the directory names,
     * into a new list this activity edits when deleting.
     */
    public List<Image> loadImages() {
        List<Image> result = new ArrayList<>();
        for (String dir : InnerManager.getInstance().getDirNames()) {
            result.addAll(InnerManager.getInstance().getImages(dir));
        }
        return result;
    }


    private void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        getWindow().setBackgroundDrawable(null);
        super.onBackPressed();
    }

    /**
     * The image is removed from the local list before InnerManager deletes it. currentIndex is
     * kept, so the following image takes that position; removing the last image moves it back
     * one. Emptying the list finishes the activity.
     */
    private void deleteCurrentImage() {
        // An out-of-range index makes deletion do nothing.
        if (currentIndex >= 0 && currentIndex < images.size()) {
            Image currentImage = images.get(currentIndex);
            images.remove(currentImage);
            InnerManager.getInstance().deleteImage(currentImage, this.getApplicationContext());
            if (!images.isEmpty()) {
                if (currentIndex >= images.size()) {
                    currentIndex = images.size() - 1;
                }
                pagerAdapter.refreshImages();
                updateTitle();
            } else {
                pagerAdapter.refreshImages();
                finish();
            }
        }
    }

    private void updateTitle() {
        // Example: currentIndex 2 with seven images shows "3/7".
        String title = String.format(Locale.getDefault(), "%d/%d", currentIndex + 1, images.size());
        titleView.setText(title);
    }

    private void updateShareButton() {
        // Called only from onPageSelected, so the first page shown keeps the layout's own
        // share-button visibility.
        Image currentImage = images.get(currentIndex);
        if (currentImage == null) {
            return;
        }
        shareButton.setVisibility(currentImage.getType() == Image.ImageType.PICTURE ? View.VISIBLE : View.GONE);
    }

    private ImageViewTouch getCurrentImageView() {
        return pagerAdapter.getImageViewTouch(currentIndex);
    }

    private BaseImageView getCurrentView() {
        return pagerAdapter.getBaseImageView(currentIndex);
    }

    private class PictureGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Pans by the negated scroll distance, since distanceX and distanceY point from the
            // new position back to the old one, then calls center.
            CustomLog.log(TAG, "Picture gesture onScroll");
            if (isScaling) {
                return true;
            }
            ImageViewTouch currentImageView = getCurrentImageView();
            if (currentImageView == null) {
                return true;
            }
            currentImageView.panBy(-distanceX, -distanceY);
            currentImageView.center(true, true);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            CustomLog.log(TAG, "Picture gesture onSingleTapUp");
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            CustomLog.log(TAG, "Picture gesture onSingleTapConfirmed");
            toggleBars();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            CustomLog.log(TAG, "Picture gesture onDoubleTap");
            ImageViewTouch currentImageView = getCurrentImageView();
            if (currentImageView == null) {
                return true;
            }
            // With baseScale below 1, a double tap above scale 2 returns to 1 and any other zooms
            // to 3 at the tap. Otherwise the midpoint of minZoom and maxZoom decides: with 1 and 5
            // the midpoint is 3, so scale 4 returns to 1 and scale 1 zooms to maxZoom at the tap.
            if (currentImageView.baseScale < 1) {
                if (currentImageView.getScale() > 2) {
                    currentImageView.zoomTo(1);
                } else {
                    currentImageView.zoomToPoint(3, e.getX(), e.getY());
                }
            } else {
                float t = currentImageView.getScale();
                if (t > (currentImageView.minZoom + currentImageView.maxZoom) / 2) {
                    currentImageView.zoomTo(1);
                } else {
                    currentImageView.zoomToPoint(currentImageView.maxZoom, e.getX(), e.getY());
                }
            }
            return true;
        }
    }

    private class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            CustomLog.log(TAG, "Video gesture onSingleTapConfirmed");
            toggleBars();
            return true;
        }
    }

    private class PictureScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Last scale and focus computed by onScale, read by onScaleEnd to settle the gesture.
         */
        private float scale;
        private float focusX;
        private float focusY;

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            CustomLog.log(TAG, "Picture Scale gesture onScaleEnd");
            ImageViewTouch currentImageView = getCurrentImageView();
            if (currentImageView == null) {
                return;
            }
            CustomLog.log(TAG, "currentScale: " + scale + ", maxZoom: " + currentImageView.maxZoom);
            // Out-of-range scales are animated back and committed at the limit. Example: scale 6
            // with maxZoom 4 calls animateScale(1.5, 1, ...) and commits 4; in-range scales are
            // applied as they are.
            if (scale > currentImageView.maxZoom) {
                currentImageView.animateScale(scale / currentImageView.maxZoom, 1f, focusX, focusY);
                scale = currentImageView.maxZoom;
                currentImageView.commitScale(scale, focusX, focusY);
            } else if (scale < currentImageView.minZoom) {
                currentImageView.animateScale(scale, currentImageView.minZoom, focusX, focusY);
                scale = currentImageView.minZoom;
                currentImageView.commitScale(scale, focusX, focusY);
            } else {
                currentImageView.applyScale(scale, focusX, focusY);
            }

            currentImageView.center(true, true);
            // Delays clearing the flag by 300 ms so leftover single-finger events after the pinch
            // are not taken as a pan or a pager swipe.
            currentImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isScaling = false;
                }
            }, 300);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            CustomLog.log(TAG, "Picture Scale gesture onScaleStart");
            isScaling = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            CustomLog.log(TAG, "Picture Scale gesture onScale");
            float currentX = detector.getFocusX();
            float currentY = detector.getFocusY();
            ImageViewTouch currentImageView = getCurrentImageView();
            if (currentImageView == null) {
                return true;
            }
            // Target scale is the view's current scale times this step's factor, e.g. 2 × 1.05 =
            // 2.1; it is applied only while the gesture is in progress.
            float scaleFactor = currentImageView.getScale() * detector.getScaleFactor();
            scale = scaleFactor;
            focusX = currentX;
            focusY = currentY;
            if (detector.isInProgress()) {
                currentImageView.applyScale(scaleFactor, currentX, currentY);
            }
            return true;
        }
    }

    private void showBars() {
        navigationBarLayout.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.VISIBLE);
        isBarsHidden = false;
        rootLayout.setBackgroundResource(R.color.service_im_transparent);
        showSystemUi();
    }

    private void hideBars() {
        navigationBarLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.GONE);
        // The root background is black while bars are hidden and transparent while they are shown.
        isBarsHidden = true;
        rootLayout.setBackgroundResource(R.color.service_im_black);
        hideSystemUi();
    }

    private void toggleBars() {
        if (!isBarsHidden) {
            hideBars();
        } else {
            showBars();
        }
    }

    private void hideSystemUi() {
        // Hides the status and navigation bars; IMMERSIVE keeps them hidden until the user swipes
        // from a screen edge. The LAYOUT flags, also used by showSystemUi, keep the content laid
        // out full-screen so it does not jump when the bars return.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    private void showSystemUi() {
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    private void recordInteractionTime() {
        lastInteractionTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Never shows bars: with the bars visible, toggleBars always hides them.
     */
    private void hideBarsIfIdle() {
        if (isBarsHidden) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Example: last touch at t; ticks at t+9.9 s return early, the first tick at or after t+10
        // s hides the bars.
        if ((calendar.getTimeInMillis() - lastInteractionTime) < AUTO_HIDE_BAR_IN_MS) {
            return;
        }

        toggleBars();
    }

    private class ImageViewTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return runTicker(params);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            onTick(values);
        }

        protected Void runTicker(Void... params) {
            // publishProgress hands each tick to onProgressUpdate on the main thread, so
            // hideBarsIfIdle touches views only there. An interrupted sleep is ignored and the
            // loop checks cancellation again.
            while (!isCancelled()) {
                try {
                    Thread.sleep(AUTO_HIDE_PROGRESS_INTERVAL_IN_MS);
                } catch (InterruptedException e) {
                    ;
                }
                if (isCancelled()) {
                    break;
                }
                publishProgress();
            }
            return null;
        }

        protected void onTick(Void... values) {
            hideBarsIfIdle();
        }
    }
}
