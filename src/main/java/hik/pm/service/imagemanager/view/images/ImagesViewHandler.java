/*
 * Shows every stored picture and video in a swipeable pager and lets the user share, delete or
 * play the current item. The items come from all directories InnerManager lists. A single touch
 * listener on the pager routes each event: videos go only to a tap detector, while pictures go to
 * a tap/scroll detector and a pinch detector. The pager itself only receives a picture event when
 * the zoomed image does not overflow both screen edges. The listeners share currentIndex and the
 * isScaling, isPageDragging and isToolbarHidden flags. initViews must run before
 * registerListeners, since it creates the views and the touch listener that registration installs,
 * and showImages must run before anything that uses the adapter or the image list. startAutoHide
 * polls twice a second and hides the bars once ten seconds have passed since
 * recordInteractionTime.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalsabex.pm.service.imagemanager.R;

import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.manager.InnerManager;
import hik.pm.service.imagemanager.utils.CustomLog;
import hik.pm.service.imagemanager.view.base.BaseViewHandler;
import hik.pm.tool.utils.ScreenUtil;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 功能：图片/视频浏览器
 */

public class ImagesViewHandler extends BaseViewHandler implements View.OnClickListener {
    private RelativeLayout navigationBarLayout; // 导航栏layout
    private ImageViewPager viewPager;    // 图片浏览控件
    private ImageViewPagerAdapter adapter;
    private TextView titleView;    // 标题
    private ImageView backButton;  // 返回按钮
    private ImageView deleteButton;    // 删除按钮
    private ImageView shareButton;    // 分享按钮
    private LinearLayout toolbarLayout; // 底部图片编辑按钮layout
    private GestureDetector pictureGestureDetector; // 图片手势操作探测器
    private GestureDetector videoGestureDetector;   // 视频手势操作探测器
    private ScaleGestureDetector scaleGestureDetector;  // Scale操作探测器
    private SweetDialog deleteDialog;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View.OnTouchListener touchListener;

    private List<Image> images; // 所有图片/视频列表
    /**
     * Index into images that drives the title, sharing and deletion; onPageSelected and
     * deleteCurrentImage keep it in step with the pager.
     */
    private int currentIndex = 0;   // 当前显示图片/视频的索引值
    /**
     * Set when a pinch starts and cleared 300 ms after it ends; while set, taps, scrolls and pager
     * forwarding are skipped.
     */
    private boolean isScaling = false;   // 是否处于缩放操作
    /**
     * True only while the user is dragging a page; it blocks both picture detectors so a swipe is
     * not also read as a scroll or pinch.
     */
    private boolean isPageDragging = false; // 是否处于拖动图片
    private boolean isToolbarHidden = false; // Toolbar（含导航栏和工具栏）是否隐藏
    /**
     * Wall-clock milliseconds; while it is still 0, the first auto-hide poll sees a huge idle time
     * and hides the bars at once.
     */
    private long lastInteractionTime;   // 上一次手势操作触发的时间

    /**
     * Height read from the layout in initViews; landscape uses half of it and portrait restores
     * it.
     */
    private int navigationBarHeight;    // 导航栏的高度
    private ImageViewTask autoHideTask;     // ToolBar自动隐藏计时任务

    public ImagesViewHandler(View rootView) {
        super(rootView);
    }

    private void initListeners() {
        // for switching page
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 拖动开始
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Only a new drag sets the flag; settling and idle both clear it.
                    isPageDragging = true;
                }
                // 放开拖动
                else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    isPageDragging = false;
                }
                // 空闲状态
                else {
                    isPageDragging = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // 切换图片时恢复原来图片缩放状态
                ImageViewTouch imageView = adapter.getImageView(currentIndex);
                currentIndex = position;
                updateTitle();
                // imageView was fetched before currentIndex moved, so it is the page being left,
                // not the new one; it is null when the adapter holds no view for the old index.
                if (imageView != null) {
                    imageView.setImageView(imageView.imageHolder.getView(), true);
                }
            }
        };

        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Assumes images is non-empty and currentIndex is valid; with an empty list, get
                // throws IndexOutOfBoundsException.
                Image image = images.get(currentIndex);
                Image.ImageType type = image.getType();
                // 视频手势探测
                if (Image.ImageType.VIDEO == type) {
                    videoGestureDetector.onTouchEvent(event);
                    // Returning false lets the pager's own touch handling run, so videos page
                    // normally without any zoom logic.
                    return false;
                }

                // 图片手势探测
                // 缩放/滚动/滑动操作手势探测
                if (!isScaling && !isPageDragging) {
                    pictureGestureDetector.onTouchEvent(event);
                }

                // 放大/缩小操作手势探测
                if (!isPageDragging) {
                    scaleGestureDetector.onTouchEvent(event);
                }

                ImageViewTouch imageView = getCurrentImageView();
                if (null == imageView) {
                    // The event is consumed without reaching the pager when no view exists yet for
                    // the current page.
                    return true;
                }
                // 若不是缩放操作，则检测ViewPager并处理可能有的滑动
                if (!isScaling) {
                    // Maps the image bounds through the view's matrix to get the image's on-screen
                    // rectangle, with a 0.1 px tolerance on each edge.
                    Matrix imageMatrix = imageView.getImageViewMatrix();
                    RectF rect = new RectF(0, 0, imageView.imageHolder.getView().getWidth(),
                            imageView.imageHolder.getView().getHeight());
                    imageMatrix.mapRect(rect);

                    // 图片左右两边均超出屏幕时，不交给ViewPager处理
                    if ((rect.right > (imageView.getWidth() + 0.1))
                            && (rect.left < -0.1)) {

                    } else {
                        try {
                            // Example: in a 1080 px wide view, a rect from -200 to 1500 overflows
                            // both sides, so the drag pans the image instead of reaching this
                            // call. A rect with left at 0 is forwarded, so the user can swipe to
                            // the previous page.
                            viewPager.onTouchEvent(event);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // Always consumes the event, so the pager sees touches only through the explicit
                // forward above.
                return true;
            }
        };
    }

    @Override
    public void registerListeners() {
        viewPager.setOnPageChangeListener(pageChangeListener);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // for gesture detectors
        pictureGestureDetector = new GestureDetector(context, new PictureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(context, new PictureScaleGestureListener());
        videoGestureDetector = new GestureDetector(context, new VideoGestureListener());
        // Installed last so the listener never runs before the three detectors exist.
        viewPager.setOnTouchListener(touchListener);
    }

    @Override
    public void initViews() {
        navigationBarLayout = rootView.findViewById(R.id.image_navigationbar_layout);
        viewPager = rootView.findViewById(R.id.images_viewpager);
        titleView = rootView.findViewById(R.id.image_view_title);
        backButton = rootView.findViewById(R.id.image_view_back_btn);
        shareButton = rootView.findViewById(R.id.image_view_share_btn);
        deleteButton = rootView.findViewById(R.id.image_view_delete_btn);
        toolbarLayout = rootView.findViewById(R.id.image_view_toolbar_layout);

        // 设置当前navigationBar的高度，后面需要做出全屏处理，再恢复到原来的大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationBarLayout.getLayoutParams();
        // Saved before any orientation change so updateOrientation can always restore the full
        // height.
        navigationBarHeight = params.height;
        initListeners();
    }

    public void showImages(int showImageIndex) {
        // Each call reloads the list and builds a new adapter, discarding the previous pager
        // state.
        images = loadImages();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        adapter = new ImageViewPagerAdapter((Activity) context, images,
                context.getResources().getColor(R.color.service_im_list_bg_white), true, screenWidth);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnVideoPlayButtonClickedListener(new ImageViewPagerAdapter.OnVideoPlayButtonClickedListener() {
            @Override
            public void onVideoPlayButtonClicked(String imageName, int index) {
                playVideo(imageName, index);
            }
        });

        // A negative index is treated as 0.
        int index = showImageIndex < 0 ? 0 : showImageIndex;
        viewPager.setCurrentItem(index);
        currentIndex = index;
        updateTitle();

        // The dialog is rebuilt on each showImages call; confirming dismisses it first and then
        // deletes the current item.
        deleteDialog = new WarningSweetDialog(context)
                .setTitleTextRes(R.string.service_im_kConfirmDelete)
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
    }

    public void updateOrientation() {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationBarLayout
                    .getLayoutParams();
            // Example: a saved height of 96 becomes 48 in landscape; the back button is made
            // INVISIBLE, so it keeps its space in the layout.
            params.height = navigationBarHeight / 2;
            backButton.setVisibility(View.INVISIBLE);

            adapter.setFullScreen(true);
        } else {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationBarLayout
                    .getLayoutParams();
            params.height = navigationBarHeight;
            backButton.setVisibility(View.VISIBLE);
            adapter.setFullScreen(false);
        }
    }

    public void recordInteractionTime() {
        lastInteractionTime = Calendar.getInstance().getTimeInMillis();
    }

    public void startAutoHide() {
        // Each call starts a new task on the shared thread pool; stopAutoHide cancels only the one
        // stored here.
        autoHideTask = new ImageViewTask();
        autoHideTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void stopAutoHide() {
        // Must follow startAutoHide, because autoHideTask is otherwise null. cancel(false) does
        // not interrupt the sleep, so the loop notices within about 500 ms.
        autoHideTask.cancel(false);
        autoHideTask = null;
    }

    private void deleteCurrentImage() {
        // Out-of-range indexes are ignored.
        if (currentIndex >= 0 && currentIndex < images.size()) {
            Image temp = images.get(currentIndex);
            images.remove(temp);
            // The item is dropped from the handler's list before InnerManager is asked to delete
            // it.
            InnerManager.getInstance().deleteImage(temp, context);

            if (!images.isEmpty()) {
                adapter.notifyDataSetChanged();
                // currentIndex is kept, so after the list shifts left it shows the following item.
                // When the last item was removed, it moves to the new last item.
                if (currentIndex >= images.size()) {
                    // Example: with 3 items, deleting index 2 leaves 2 items, so the index becomes
                    // 1 and the title reads "2/2".
                    currentIndex = images.size() - 1;
                }
                updateTitle();
            } else {
                // Deleting the last remaining item closes the viewer.
                adapter.notifyDataSetChanged();
                ((ImagesViewHandlerListener) listener).onExit();
            }
        }
    }

    private void playVideo(String imageName, int index) {
        Bundle bundle = new Bundle();
        bundle.putString("file_path", imageName);
        // current_index is one-based, and all_count counts every item, pictures included.
        bundle.putInt("current_index", index + 1);
        bundle.putInt("all_count", images.size());
        Intent intent = new Intent(context, LocalPlayActivity.class);
        intent.putExtras(bundle);
        // The viewer exits right after starting the player.
        context.startActivity(intent);
        ((ImagesViewHandlerListener) listener).onExit();
    }

    private void updateTitle() {
        // One-based position over the total, e.g. index 2 of 10 shows "3/10".
        String title = String.format(Locale.getDefault(), "%d/%d",
                currentIndex + 1, images.size());
        titleView.setText(title);
    }

    public List<Image> loadImages() {
        List<Image> result = new ArrayList<Image>();
        List<String> serialNums = InnerManager.getInstance().getDirNames();
        // Directory lists are concatenated in the order getDirNames returns them, so pager indexes
        // span all directories.
        for (String serialNum : serialNums) {
            List<Image> temp = InnerManager.getInstance().getImages(serialNum);
            result.addAll(temp);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Back and delete are matched by view id, while share is matched by view identity.
        if (backButton.getId() == v.getId()) {
            goBack();
        } else if (deleteButton.getId() == v.getId()) {
            deleteDialog.show();
        } else if (v == shareButton) {
            shareImage();
        }
    }

    private void goBack() {
        ((ImagesViewHandlerListener) listener).onExit();
    }

    private void shareImage() {
        Image image = images.get(currentIndex);
        Uri imageUri = null;
        if (null != image && !TextUtils.isEmpty(image.getFilePath())) {
            // Builds a file URI from the stored path; with a null image or an empty path, nothing
            // is shared.
            imageUri = Uri.parse("file://" + image.getFilePath());
        }
        if (null != imageUri) {
            Intent share = new Intent(Intent.ACTION_SEND);
            // Pictures are offered as any image type; everything else is sent as generic binary
            // data.
            if (image.getType() == Image.ImageType.PICTURE) {
                share.setType("image/*");
            } else {
                share.setType("application/octet-stream");
            }

            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            context.startActivity(share);
        }
    }

    private void showToolbar() {
        navigationBarLayout.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.VISIBLE);
        isToolbarHidden = false;
        // Visible bars use the white background, and hidden bars switch to black.
        adapter.setBackgroundColor(context.getResources().getColor(
                R.color.service_im_list_bg_white));
    }

    private void hideToolbar() {
        navigationBarLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.GONE);
        isToolbarHidden = true;
        adapter.setBackgroundColor(context.getResources().getColor(R.color.service_im_black));
    }

    // 获取当前显示的图片的ImageView
    private ImageViewTouch getCurrentImageView() {
        return adapter.getImageView(currentIndex);
    }

    // 切换导航栏和工具栏的显示/隐藏
    private void toggleToolbar() {
        if (!isToolbarHidden) {
            hideToolbar();
        } else {
            showToolbar();
        }
    }

    // 判定当前无任何操作时隐藏工具栏
    private void hideToolbarIfIdle() {
        if (!isToolbarHidden) {
            Calendar now = Calendar.getInstance();
            long idleTimeInMS = now.getTimeInMillis() - lastInteractionTime;
            // Bars hide after 10000 ms (ten seconds) with no recorded interaction; the check runs
            // only while they are visible.
            if (idleTimeInMS >= 10000) {
                hideToolbar();
            }
        }
    }

    /**
     * 功能：缩放操作手势事件探测
     */
    private class PictureScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * These fields carry the last target scale and focus point from onScale into onScaleEnd.
         */
        private float currentScale; // 当前图片缩放值
        private float focusX;   // 缩放中心点X
        private float focusY;   // 缩放中心点Y

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            CustomLog.d("ImagesViewActivity", "Picture Scale gesture onScaleStart");
            isScaling = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            CustomLog.d("ImagesViewActivity", "Picture Scale gesture onScale");
            float scaleFactor = detector.getScaleFactor();
            float lastFocusX = detector.getFocusX();
            float lastFocusY = detector.getFocusY();

            ImageViewTouch imageView = getCurrentImageView();
            if (null == imageView) {
                return true;
            }

            // The scale accumulates: for example, a view at 1.5 with a factor of 1.2 gives 1.8.
            float scale = imageView.getScale() * scaleFactor;
            focusX = lastFocusX;
            focusY = lastFocusY;
            currentScale = scale;
            if (detector.isInProgress()) {
                imageView.scaleAt(scale, lastFocusX, lastFocusY);
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            CustomLog.d("ImagesViewActivity", "Picture Scale gesture onScaleEnd");
            ImageViewTouch imageView = getCurrentImageView();
            if (null == imageView) {
                return;
            }

            CustomLog.d("ImagesViewActivity", "currentScale: " + currentScale +
                    ", maxZoom: " + imageView.maxZoom);
            // Example: with currentScale 6 and maxZoom 4, animateScale gets the overshoot ratio
            // 1.5 and 1, and the view then settles at zoom 4.
            if (currentScale > imageView.maxZoom) {
                // 放大到最大
                imageView.animateScale(currentScale / imageView.maxZoom, 1,
                        focusX, focusY);
                currentScale = imageView.maxZoom;
                imageView.zoomTo(currentScale, focusX, focusY);
            } else if (currentScale < imageView.minZoom) {
                // 缩小到最小
                imageView.animateScale(currentScale, imageView.minZoom,
                        focusX, focusY);
                currentScale = imageView.minZoom;
                imageView.zoomTo(currentScale, focusX, focusY);
            } else {
                // 正常范围内的缩放手势
                imageView.scaleAt(currentScale, focusX, focusY);
            }
            imageView.updateLayout(true, true);

            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay keeps trailing events from a lifted finger from being treated as a
                    // scroll or page swipe right after the pinch.
                    isScaling = false;
                }
            }, 300);
        }
    }

    /**
     * 功能：图片非缩放操作手势事件探测
     */
    private class PictureGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            CustomLog.d("ImagesViewActivity", "Picture gesture onSingleTapUp");
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            CustomLog.d("ImagesViewActivity", "Picture gesture onDoubleTap");
            ImageViewTouch imageView = getCurrentImageView();
            if (null == imageView) {
                return true;
            }
            // 图片小于屏幕的时候，双击表现为放大操作，原始->3倍->原始
            if (imageView.fitScale < 1) {
                // When fitScale is below 1, a double tap toggles between scale 1 and 3× at the
                // tapped point, using 2 as the threshold.
                if (imageView.getScale() > 2) {
                    imageView.resetZoom(1);
                } else {
                    imageView.zoomAnimatedTo(3, e.getX(), e.getY());
                }
            } else { // 图片大于等于屏幕的时候，双击表现为两级的放大操作
                // Example: minZoom 1 and maxZoom 4 give 2.5; above that the view resets to
                // minimum, otherwise it zooms to maximum at the tap.
                float middleScale = (imageView.minZoom + imageView.maxZoom) / 2;
                if (imageView.getScale() > middleScale) {
                    imageView.resetZoom(imageView.minZoom);
                } else {
                    imageView.zoomAnimatedTo(imageView.maxZoom, e.getX(), e.getY());
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            CustomLog.d("ImagesViewActivity", "Picture gesture onSingleTapConfirmed");
            // GestureDetector confirms a single tap only after the double-tap timeout, so a double
            // tap never toggles the bars.
            toggleToolbar();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            CustomLog.d("ImagesViewActivity", "Picture gesture onScroll");
            if (!isScaling) {
                ImageViewTouch imageView = getCurrentImageView();
                if (null == imageView) {
                    return true;
                }
                // Scroll distances are previous position minus current, so they are negated to
                // move the image with the finger.
                imageView.scrollBy(-distanceX, -distanceY);
                imageView.updateLayout(true, true);
            }
            return true;
        }
    }

    /**
     * 功能：视频操作手势事件探测
     */
    private class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Single taps are the only gesture handled for videos.
            CustomLog.d("ImagesViewActivity", "Video gesture onSingleTapConfirmed");
            toggleToolbar();
            return true;
        }
    }

    /**
     * Toolbar超出10s无任何操作则自动隐藏的计时器
     */
    private class ImageViewTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            while (!isCancelled()) {
                try {
                    // Polls every 500 ms on a background thread.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // 被中断时由下面的取消检查决定是否退出
                }

                // A second check stops a poll from being published if cancellation arrived during
                // the sleep.
                if (isCancelled()) {
                    break;
                }

                // onProgressUpdate runs on the UI thread, so the idle check can safely change
                // views.
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            hideToolbarIfIdle();
        }
    }
}
