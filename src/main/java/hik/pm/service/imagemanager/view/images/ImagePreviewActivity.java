/*
 * Shows a full-screen pager over every image and video that InnerManager holds, across all its
 * directories, starting at the index passed in the launching intent. onCreate reads the extras and
 * loads the list, inflates the layout, and builds an ImagePreviewPagerAdapter over that list. It
 * then routes clicks, page changes, drags and photo taps back into this activity. Every action
 * works on the shared `images` list and `currentIndex`: share resolves a MediaStore content Uri,
 * save copies the file into the gallery, delete removes the item from both the list and the
 * manager, and a video tap starts LocalPlayActivity for a result. Toolbar state lives in
 * toolbarHidden and is reapplied to the portrait or landscape bar whenever the orientation
 * changes.
 */
package hik.pm.service.imagemanager.view.images;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalsabex.pm.service.imagemanager.R;

import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.manager.InnerManager;
import hik.pm.service.imagemanager.utils.blur.BlurBehind;
import hik.pm.service.imagemanager.view.common.picture.DragPhotoView;
import hik.pm.tool.utils.ScreenUtil;
import hik.pm.widget.CommonDialog;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is currently mainly used to browse captured pictures
 * and video recordings.
 * 当前图片浏览activity
 *
 * @see ImagePreviewPagerAdapter
 */
public class ImagePreviewActivity extends Activity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView closeButton;
    private TextView numberText;
    /**
     * Portrait action bar; updateLayoutForOrientation keeps it GONE in landscape, so only one of
     * the two bars is ever shown.
     */
    private LinearLayout toolbarLayout;
    private ImageView shareButton;
    private ImageView downButton;
    private ImageView deleteButton;
    /**
     * Landscape action bar holding the share, save and delete buttons; it mirrors toolbarLayout
     * and is GONE in portrait.
     */
    private LinearLayout landscapeToolbarLayout;
    private ImageView landscapeShareButton;
    private ImageView landscapeDownButton;
    private ImageView landscapeDeleteButton;
    private RelativeLayout rootLayout;
    private ImagePreviewPagerAdapter pagerAdapter;
    /**
     * Flattened list of all directories' items, passed to the adapter in initPager; this activity
     * changes it in place (remove, clear plus addAll) and then calls notifyDataSetChanged instead
     * of giving the adapter a new list.
     */
    private List<Image> images;
    /**
     * Position in `images` of the page on screen; it is clamped to be non-negative when read from
     * the intent, and the methods that index the list check it against images.size() first.
     */
    private int currentIndex = 0;
    /**
     * Set by hideToolbar and cleared by showToolbar; updateLayoutForOrientation reads it so a
     * rotation keeps the bars hidden.
     */
    private boolean toolbarHidden = false;
    /**
     * Set after a delete or after a reload following playback; onBackPressed then returns
     * RESULT_OK with EXTRA_IMAGE_VIDEO_UPDATE.
     */
    private boolean dataChanged = false;
    /**
     * Read from the intent; it gates the page-number text and the clearing of InnerManager in
     * onDestroy.
     */
    private boolean fromLiveViewPlayback = false;
    /**
     * True while the video player is launched or the activity is being left;
     * onConfigurationChanged skips the layout update then, and onStart/onResume clear it.
     */
    private boolean suspended = false;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        // The reset must run before currentIndex is overwritten, because resetCurrentPictureZoom
        // uses currentIndex to find the page being left.
        @Override
        public void onPageSelected(int position) {
            // 因为该控件支持上下左右拖拽，拖拽之后进行切换会存在切换过去还保持着上个页面的拖拽缩放效果，
            // 所以清除上个页面剩余的拖拽缩放状态
            resetCurrentPictureZoom();

            currentIndex = position;
            updateActionButtons();
            updatePageNumber();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * 清除上个页面剩余的拖拽缩放状态
     */
    private void resetCurrentPictureZoom() {

        // Guards stale indexes. For example, after the last of three items is deleted,
        // currentIndex can still be 2 while size() is 2.
        if (currentIndex < 0 || currentIndex >= images.size()) {
            return;
        }

        // Only picture pages carry a DragPhotoView with zoom state, so video pages are skipped.
        if (images.get(currentIndex).getType() == Image.ImageType.PICTURE) {// 如果是图片，进行处理
            DragPhotoView view = pagerAdapter.getPhotoView(currentIndex);
            // The adapter may have no view for this index, and there is then nothing to reset.
            if (view == null) {
                return;
            }
            view.reset();
        }
    }

    /**
     * 生命周期方法，activity创建
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the blurred background with alpha 192 and the black filter colour before the
        // layout is inflated.
        BlurBehind.getInstance()
                .withAlpha(192)
                .withFilterColor(getResources().getColor(R.color.service_im_black))
                .setBackground(this);
        // Forces the window's own alpha to fully opaque; any see-through look comes from the blur
        // and the root background colours set by showToolbar and hideToolbar.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);

        // Must run before initPager, because the adapter is built from `images` and the pager is
        // positioned at currentIndex; findViews must follow setContentView.
        readIntentExtras();
        setContentView(R.layout.service_im_activity_image_preview);

        findViews();
        initPager();
        setListeners();
        // First picks the bar for the current orientation, then refreshes the buttons and the
        // number for the starting item, and finally showToolbar marks the chrome as visible.
        updateLayoutForOrientation();
        updateActionButtons();
        updatePageNumber();
        showToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set by playLocalVideo once the preview returns to the foreground, so
        // rotations re-layout again.
        suspended = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        suspended = false;
    }

    /**
     * 屏幕配置变化时更新布局
     *
     * @param newConfig 新的显示配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skipped while suspended, that is, while the player is open or after onBackPressed has
        // set its own non-fullscreen flags.
        if (!suspended) {
            updateLayoutForOrientation();
        }
    }

    /**
     * 查询activity中View对象
     */
    private void findViews() {
        // Both the portrait and the landscape button sets come from the same layout, so each
        // exists whatever the orientation.
        rootLayout = findViewById(R.id.rootView);
        viewPager = findViewById(R.id.image_preview_viewpager);
        closeButton = findViewById(R.id.image_preview_close_iv);

        numberText = findViewById(R.id.image_preview_number);

        toolbarLayout = findViewById(R.id.image_preview_toolbar_layout);
        shareButton = findViewById(R.id.image_preview_share_btn);
        downButton = findViewById(R.id.image_preview_down_btn);
        deleteButton = findViewById(R.id.image_preview_delete_btn);

        landscapeToolbarLayout = findViewById(R.id.image_preview_landscape_toolbar_layout);
        landscapeShareButton = findViewById(R.id.image_preview_landscape_share_btn);
        landscapeDownButton = findViewById(R.id.image_preview_landscape_down_btn);
        landscapeDeleteButton = findViewById(R.id.image_preview_landscape_delete_btn);
    }

    /**
     * 获取传递过来的参数，请求参数
     */
    private void readIntentExtras() {
        // Defaults to the first item when no extras are present. A negative index is clamped, for
        // example -3 becomes 0.
        int index = 0;
        suspended = false;
        // The list is loaded before the bundle is read, so it exists even when the intent carries
        // no extras.
        images = loadAllImages();
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            index = localBundle.getInt("current_image_index");
            fromLiveViewPlayback = localBundle.getBoolean("IS_FROM_LIVEVIEW_PLAYBACK", false);
        }
        currentIndex = index >= 0 ? index : 0;
    }

    /**
     * 初始化ViewPager
     */
    private void initPager() {
        // The adapter gets the list, a transparent colour and the screen width in pixels; the
        // pager then opens at currentIndex.
        int width = ScreenUtil.getScreenWidth(getApplicationContext());
        pagerAdapter = new ImagePreviewPagerAdapter(this, images, getResources().getColor(R.color.service_im_transparent), true, width);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * 给View对象设置监听事件
     */
    private void setListeners() {
        // The close button and all six action buttons share this activity as listener, and onClick
        // tells them apart by identity.
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        landscapeShareButton.setOnClickListener(this);
        landscapeDownButton.setOnClickListener(this);
        landscapeDeleteButton.setOnClickListener(this);

        viewPager.addOnPageChangeListener(pageChangeListener);
        // A drag hides the close button, the number and the current orientation's bar with
        // INVISIBLE, which keeps their layout space. onDragEnd shows them again, and neither
        // callback changes toolbarHidden.
        pagerAdapter.setOnDragListener(new ImagePreviewPagerAdapter.OnDragListener() {
            @Override
            public void onDragStart() {
                closeButton.setVisibility(View.INVISIBLE);
                setNumberVisibility(View.INVISIBLE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    landscapeToolbarLayout.setVisibility(View.INVISIBLE);
                } else {
                    toolbarLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onDragEnd() {
                closeButton.setVisibility(View.VISIBLE);
                setNumberVisibility(View.VISIBLE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    landscapeToolbarLayout.setVisibility(View.VISIBLE);
                } else {
                    toolbarLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // A video page's play button passes the file path and its page index on to playLocalVideo.
        pagerAdapter.setOnVideoPlayButtonClickedListener(new ImagePreviewPagerAdapter.OnVideoPlayButtonClickedListener() {
            @Override
            public void onVideoPlayButtonClicked(String videoPath, int currentPager) {
                playLocalVideo(videoPath, currentPager);
            }
        });

        // A single tap on a photo switches the chrome between shown and hidden.
        pagerAdapter.setOnPhotoClickListener(new ImagePreviewPagerAdapter.OnClickListener() {
            @Override
            public void onClick() {
                toggleToolbar();
            }
        });
    }

    /**
     * 设置页码是否可见
     *
     * @param visibility the view is visibility
     */
    private void setNumberVisibility(int visibility) {
        // The page number is only managed when the preview was opened from live view playback.
        if (!fromLiveViewPlayback) {// 不是视频回放时，不处理
            return;
        }
        numberText.setVisibility(visibility);
    }

    /**
     * 切换toolbar是否可见
     */
    private void toggleToolbar() {
        // Branches on the tracked flag rather than on any view's visibility.
        if (!toolbarHidden) {// 隐藏
            hideToolbar();
        } else { // 显示
            showToolbar();
        }
    }

    /**
     * 显示toolbar
     */
    private void showToolbar() {
        // Only the bar for the current orientation is touched, and the other keeps what
        // updateLayoutForOrientation set. The root background switches between the transparent
        // colour here and black in hideToolbar.
        closeButton.setVisibility(View.VISIBLE);
        setNumberVisibility(View.VISIBLE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeToolbarLayout.setVisibility(View.VISIBLE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
        }
        toolbarHidden = false;
        rootLayout.setBackgroundResource(R.color.service_im_image_preview_transparent);
    }

    /**
     * 隐藏toolbar
     */
    private void hideToolbar() {
        // Uses GONE, unlike the drag callbacks, so the hidden views also free their layout space.
        closeButton.setVisibility(View.GONE);
        setNumberVisibility(View.GONE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeToolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }
        toolbarHidden = true;
        rootLayout.setBackgroundResource(R.color.service_im_black);
    }


    /**
     * 获取显示所有图片数据
     *
     * @return list
     */
    private List<Image> loadAllImages() {
        // Concatenates each directory's images in getDirNames order. The incoming index and
        // currentIndex are positions in this flattened list.
        List<Image> result = new ArrayList<>();
        for (String dir : InnerManager.getInstance().getDirNames()) {
            result.addAll(InnerManager.getInstance().getImages(dir));
        }
        return result;
    }

    /**
     * 根据屏幕方向更新UI
     */
    private void updateLayoutForOrientation() {
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) { // 横屏时
            // Landscape goes fullscreen, forces the portrait bar off and lets the landscape bar
            // follow toolbarHidden.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            toolbarLayout.setVisibility(View.GONE);
            landscapeToolbarLayout.setVisibility(toolbarHidden ? View.GONE : View.VISIBLE);
        } else { // 竖屏时
            // Portrait turns fullscreen off and applies the same rule with the two bars swapped.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            toolbarLayout.setVisibility(toolbarHidden ? View.GONE : View.VISIBLE);
            landscapeToolbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件
     *
     * @param view the view is clicked
     */
    @Override
    public void onClick(View view) {
        // Close goes through onBackPressed so that the result data and the window flags are
        // handled there.
        if (closeButton == view) { // 关闭
            onBackPressed();
        } else if (shareButton == view || landscapeShareButton == view) { // 分享操作
            shareImage();
        } else if (deleteButton == view || landscapeDeleteButton == view) { // 删除操作
            confirmDelete();
        } else if (downButton == view || landscapeDownButton == view) { // 保存操作
            // 弹出提示框确认是否保存
            CommonDialog dialog = new CommonDialog(ImagePreviewActivity.this).setDetailText(R.string.service_im_kExportCapturePrompt);
            // Saving happens only after confirmation, and the dialog is dismissed before the copy
            // starts.
            dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    exportToGallery();

                }
            });
            dialog.show();

        }
    }

    /**
     * 导出到gallery中
     */
    private void exportToGallery() {
        // The save button leading here is only shown by updateActionButtons for pictures stored
        // under the app's external files directory.
        Image image = images.get(currentIndex);
        if (image == null) {
            return;
        }

        // 初始化gallery参数，获取文件信息
        String path = image.getPath();
        String name = image.getName();

        // 文件通过contentProvider插入文件
        ContentValues values = new ContentValues();
        // The display name and the title both come from the image name; the row is given the
        // generic image MIME type.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        // 保存的位置
        String relativePath = Environment.DIRECTORY_PICTURES + "/" + "ExampleCloud";
        // The RELATIVE_PATH column exists from API 29 on. On older versions the row is inserted
        // without a target folder.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        }

        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = ImagePreviewActivity.this.getContentResolver();
        // insert can return null; os then stays null, nothing is copied, success stays false and
        // no toast appears.
        Uri insertUri = resolver.insert(external, values);

        FileInputStream is = null;
        OutputStream os = null;
        boolean success = false;
        try {
            is = new FileInputStream(new File(path));
            if (insertUri != null) {
                os = resolver.openOutputStream(insertUri);
            }

            if (os != null) {
                // Copies in 4096-byte chunks until read returns -1. For example, a 10000-byte file
                // is written as 4096 + 4096 + 1808 bytes.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                // A failure while closing also counts as a failed save, so the success toast only
                // appears after both streams have closed cleanly.
                success = false;
                e.printStackTrace();
            } finally {
                if (success) {
                    ToastUtil toastUtil = new ToastUtil(ImagePreviewActivity.this, CommonToastType.SUCCESS);
                    toastUtil.show(getString(R.string.service_im_kExportComplete));
                }
            }
        }
    }

    /**
     * 更新所有的按钮（除关闭按钮以外）
     */
    private void updateActionButtons() {
        // Returns without touching any button when the list or the index is not usable, for
        // example after the last item in the list was deleted.
        if (images == null) {
            return;
        }
        if (currentIndex < 0 || currentIndex >= images.size()) {
            return;
        }

        Image image = images.get(currentIndex);
        if (image == null) {
            return;
        }

        boolean isOuterPath;
        try {
            // getExternalFilesDir returns null when shared storage is unavailable; the catch then
            // treats the path as not external.
            isOuterPath = image.getPath().startsWith(getExternalFilesDir(null).getAbsolutePath());
        } catch (Exception e) {
            isOuterPath = false;
            e.printStackTrace();
        }

        // Share is offered for pictures only and save for pictures under the external files dir.
        // The delete buttons are never changed here.
        shareButton.setVisibility(image.getType() == Image.ImageType.PICTURE ? View.VISIBLE : View.GONE);
        landscapeShareButton.setVisibility(image.getType() == Image.ImageType.PICTURE ? View.VISIBLE : View.GONE);

        downButton.setVisibility((image.getType() == Image.ImageType.PICTURE && isOuterPath)
                ? View.VISIBLE : View.GONE);
        landscapeDownButton.setVisibility((image.getType() == Image.ImageType.PICTURE && isOuterPath)
                ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新页码
     */
    private void updatePageNumber() {
        // Shows a 1-based position; for example, index 0 of 5 items is formatted with 1 and 5.
        if (!fromLiveViewPlayback) {// 不从视频回放中进入时，不处理
            return;
        }
        numberText.setText(
                getString(R.string.service_im_kPictureNumber, (currentIndex + 1), images.size())
        );
    }

    /**
     * 图片分享，也可能是视频
     */
    private void shareImage() {
        Image image = images.get(currentIndex);
        Uri imageUri = null;
        if (image != null && !TextUtils.isEmpty(image.getPath())) {
            if (Build.VERSION.SDK_INT >= 24) {// Android 7 及以上
                if (image.getType() == Image.ImageType.VIDEO) {// 视频
                    imageUri = getVideoUri(ImagePreviewActivity.this, new File(image.getPath()));
                } else if (image.getType() == Image.ImageType.PICTURE) {// 图片
                    imageUri = getImageUri(ImagePreviewActivity.this, new File(image.getPath()));
                } else {// 其他
                    imageUri = getFileUri(ImagePreviewActivity.this, new File(image.getPath()));
                }
            } else {
                imageUri = Uri.fromFile(new File(image.getPath()));
            }
        }
        // Nothing is shared when no Uri could be resolved, for example for a missing picture file
        // or an unknown file type with no MediaStore row.
        if (imageUri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (image.getType() == Image.ImageType.PICTURE) {
                intent.setType("image/*");
            } else {
                intent.setType("application/octet-stream");
            }
            // Read and write grants let the receiving app open the content Uri. setFlags replaces
            // any existing flags, while the pre-24 branch adds NEW_TASK.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Lets the user pick the target app through a chooser with an empty title.
            startActivity(Intent.createChooser(intent, ""));
        }
    }

    /**
     * 获取内容提供者uri
     *
     * @param context 上下文
     * @param file    文件
     * @return uri
     */
    private Uri getFileUri(Context context, File file) {
        // Finds the MediaStore Files row whose DATA column equals the absolute path and returns
        // its content Uri, or null when there is no row. Unlike the image and video lookups, it
        // never inserts.
        String filePath = file.getAbsolutePath();
        String[] projection = {MediaStore.Files.FileColumns._ID};
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, MediaStore.Files.FileColumns.DATA + "=? ", new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                uri = MediaStore.Files.getContentUri("external", id);
            }
            cursor.close();
        }
        return uri;
    }

    /**
     * 视频的分享uri
     *
     * @param context 上下文
     * @param file    视频所在文件
     * @return uri
     */
    private Uri getVideoUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        // Looks up an existing video row by path; if none is found, it inserts a new row with DATA
        // set to the path and returns the inserted Uri, which may itself be null.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? ", new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * 获取文件分享uri
     *
     * @param context 上下文
     * @param file    文件
     * @return uri
     */
    private Uri getImageUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        // Builds the content Uri from the matching row's id, for example id 42 gives the
        // images/media base plus "/42".
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // A new MediaStore row is only created for a file that exists on disk; otherwise null
            // is returned and shareImage does nothing.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }


    }

    /**
     * 弹窗确认是否删除
     */
    private void confirmDelete() {
        // Deletion runs only after the user confirms in the dialog.
        CommonDialog dialog = new CommonDialog(ImagePreviewActivity.this).setDetailText(R.string.service_im_kConfirmDelete);
        dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                deleteCurrentImage();
            }
        });
        dialog.show();
    }

    /**
     * 删除当前位置图片或视频
     */
    private void deleteCurrentImage() {
        // currentIndex is kept, so the item that followed shifts into it. For example, deleting
        // index 1 of 3 makes the old index 2 the current item for the buttons and number.
        if (currentIndex < 0 || currentIndex >= images.size()) {
            return;
        }
        dataChanged = true;
        Image image = images.get(currentIndex);
        // Removes the first element equal to `image` from the list before the manager deletes its
        // stored copy.
        images.remove(image);
        InnerManager.getInstance().deleteImage(image, getApplicationContext());

        if (!images.isEmpty()) {// 不为空的时候
            pagerAdapter.notifyDataSetChanged();
            updateActionButtons();
            updatePageNumber();
        } else {// 全部删除完之后，结束activity
            pagerAdapter.notifyDataSetChanged();
            Intent data = new Intent();
            data.putExtra("EXTRA_IMAGE_VIDEO_UPDATE", true);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 播放本地视频
     *
     * @param videoPath        视频路径
     * @param currentPlayIndex 当前播放位置
     */
    private void playLocalVideo(String videoPath, int currentPlayIndex) {
        // suspended is set first so that rotations while the player is up do not re-layout this
        // activity. The player receives a 1-based index, the total count, and request code 1,
        // which onActivityResult matches.
        suspended = true;
        hideForPlayback();
        Bundle extras = new Bundle();
        extras.putString("file_path", videoPath);
        extras.putInt("current_index", currentPlayIndex + 1);
        extras.putInt("all_count", images.size());
        Intent intent = new Intent(this, LocalPlayActivity.class);
        intent.putExtras(extras);
        startActivityForResult(intent, 1);
    }

    /**
     * play 视频时，隐藏当前activity
     */
    private void hideForPlayback() {
        // Hides the chrome, dims the background and makes the pager invisible until
        // onActivityResult shows it again.
        hideToolbar();
        rootLayout.setBackgroundResource(R.color.service_im_half_transparent_bg);
        viewPager.setVisibility(View.INVISIBLE);
    }

    /**
     * 返回按钮监听
     */
    @Override
    public void onBackPressed() {
        // The update flag is reported only when something changed; otherwise the default result is
        // left as it is.
        if (dataChanged) {
            Intent data = new Intent();
            data.putExtra("EXTRA_IMAGE_VIDEO_UPDATE", true);
            setResult(RESULT_OK, data);
        }
        suspended = true;
        // Restores non-fullscreen mode before leaving, so the previous screen does not inherit the
        // landscape fullscreen flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a new position comes back, the list is reloaded from the manager in the same
        // getDirNames order and the adapter is notified. The pager is then moved, and the default
        // of currentIndex means that a missing extra changes nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                int currentPlayPosition =
                        data.getIntExtra("current_position", currentIndex);
                if (currentPlayPosition != currentIndex) {
                    dataChanged = true;
                    images.clear();
                    for (String dir : InnerManager.getInstance().getDirNames()) {
                        List<Image> imgs = InnerManager.getInstance().getImages(dir);
                        images.addAll(imgs);
                    }
                    pagerAdapter.notifyDataSetChanged();
                    currentIndex = currentPlayPosition;
                    // The page switch is posted 100 ms later on this thread's looper instead of
                    // running right after notifyDataSetChanged.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(currentIndex, true);
                        }
                    }, 100);
                }
            }
            // Runs for any result code with request 1: the pager becomes visible again but the
            // chrome stays hidden until the user taps.
            viewPager.setVisibility(View.VISIBLE);
            hideToolbar();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // InnerManager's data is cleared only when the preview was opened from live view playback.
        if (fromLiveViewPlayback) {
            InnerManager.getInstance().clear();
        }
    }
}
