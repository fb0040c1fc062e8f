/*
 * Drives an image-manager screen that shows stored pictures and videos as expandable groups, one
 * group per directory with images that InnerManager reports, and lets the user select, share or
 * delete them. loadImages rebuilds the shared imagesGroups list that the adapter renders. refresh
 * and updateView then notify the adapter and expand every group. A title-bar toggle switches edit
 * mode: taps there change each Image's selected flag and the selectedImages list together, the
 * title shows the selected count, and the bottom toolbar enables share and delete. Outside edit
 * mode a tap opens ImagePreviewActivity after the current screen is blurred.
 */
package hik.pm.service.imagemanager.view.images;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsabex.pm.service.imagemanager.R;

import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.entity.ImagesGroup;
import hik.pm.service.imagemanager.manager.InnerManager;
import hik.pm.service.imagemanager.utils.blur.BlurBehind;
import hik.pm.service.imagemanager.utils.blur.OnBlurCompleteListener;
import hik.pm.service.imagemanager.view.base.BaseViewHandler;
import hik.pm.widget.CommonDialog;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.titlebar.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PictureVideoViewHandler extends BaseViewHandler {
    private InnerManager innerManager;
    private TitleBar titleBar;
    private ExpandableListView listView;
    private RelativeLayout toolbarLayout;
    private ImageView shareButton;
    private ImageView deleteButton;
    private ImagesExpandableListAdapter adapter;
    private TextView noImagesTextView;
    private View footerView;

    /**
     * Backs the adapter directly, so changing the contents of this list, not the reference, is
     * what the list view shows. Being copy-on-write, loops such as the share walk iterate over a
     * snapshot even if loadImages clears and refills it.
     */
    private List<ImagesGroup> imagesGroups = new CopyOnWriteArrayList<>();
    /**
     * Holds the images whose selected flag was set through this screen. Its size is the count in
     * the title and decides whether share and delete are enabled.
     */
    private List<Image> selectedImages = new LinkedList<>();
    /**
     * Decides whether an item tap changes the selection or opens the preview. Only toggleEditMode
     * changes it.
     */
    private boolean editMode;

    /**
     * init dereferences listView, toolbarLayout and footerView, so those fields must already hold
     * their views when the constructor reaches it.
     */
    public PictureVideoViewHandler(View view) {
        super(view);
        init();
    }

    @Override
    public void setListeners() {
        // The right title-bar control both enters and leaves edit mode. toggleEditMode swaps it
        // between the multi-select icon and a Cancel label.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
        // The back tap is passed on by casting the inherited listener, so the handler's listener
        // must implement PictureVideoViewHandlerListener or the cast throws.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PictureVideoViewHandlerListener)listener).onBackClicked();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSelectedImages();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteButtonClick();
            }
        });
    }

    @Override
    public void findViews() {
        innerManager = InnerManager.getInstance();
        titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.service_im_kImageManage)
                .setTitleTextColor(android.R.color.black)
                .setTitleBarBackground(android.R.color.white)
                .setRightIcon(R.mipmap.service_im_multiple_choice_icon_dark)
                .setLeftIcon(R.mipmap.service_im_back_icon_dark)
                .setLeftVisible(true)
                .setRightVisible(true);

        listView = (ExpandableListView) rootView.findViewById(R.id.images_listview);

        // add footer
        footerView = LayoutInflater.from(context).inflate(R.layout.service_im_images_list_footer_view, null);
        // The footer is inflated without a parent and added below the list. init and
        // toggleEditMode size it through its padding, so it takes up room only while the toolbar
        // is shown.
        listView.addFooterView(footerView);

        toolbarLayout = (RelativeLayout) rootView.findViewById(R.id.images_toolbar_layout);
        // Consuming every touch keeps taps on the toolbar's empty area from reaching the list
        // underneath.
        toolbarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        shareButton = (ImageView) rootView.findViewById(R.id.images_manager_share_btn);
        deleteButton = (ImageView) rootView.findViewById(R.id.images_manager_delete_btn);
        noImagesTextView = (TextView) rootView.findViewById(R.id.images_no_images_textview);
    }

    /**
     * 重新加载图像
     */
    public void refresh() {
        // loadImages goes through runOnUiThread, which runs the loader at once when already on the
        // UI thread. Only in that case is the rebuilt data in place before notifyDataSetChanged
        // and the expand loop.
        loadImages();
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * 显示删除图像提示框
     */
    public void showDeleteDialog() {
        // The delete step runs only from the confirm callback, after the dialog is dismissed.
        final CommonDialog dialog = new CommonDialog(context).setDetailText(R.string.service_im_kConfirmDelete);
        dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                deleteSelectedImages();
            }
        });
        dialog.show();
    }

    private void init() {
        if (imagesGroups == null) {
            imagesGroups = new CopyOnWriteArrayList<>();
        }
        // The adapter is given the same list object that loadImages clears and refills, so later
        // changes need only notifyDataSetChanged.
        adapter = new ImagesExpandableListAdapter(context, imagesGroups);
        listView.setAdapter(adapter);
        // Returning true marks the click handled, so ExpandableListView never collapses or expands
        // a group on header taps. The groups stay as the expand loops leave them.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        adapter.setOnImageItemClickedListener(new ImagesExpandableListAdapter.OnImageItemClickedListener() {
            @Override
            public void onImageItemClicked(int groupPosition, int imagePosition, View view, ImageView imageView) {
                PictureVideoViewHandler.this.onImageItemClicked(groupPosition, imagePosition, view, imageView);
            }
        });
        adapter.setOnGroupSelectClickedListener(new ImagesExpandableListAdapter.OnGroupSelectClickedListener() {
            @Override
            public void onGroupSelectClicked(int groupPosition) {
                PictureVideoViewHandler.this.onGroupSelectClicked(groupPosition);
            }
        });
        toolbarLayout.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        // A negative top padding equal to the toolbar height pulls the hidden footer up.
        // toggleEditMode resets it to zero when the toolbar appears.
        footerView.setPadding(0, -(int)context.getResources().getDimension(R.dimen.service_im_images_toolbar_height),0,0);
        setToolbarEnabled(false);
    }

    /**
     * 加载所有图片到ExpandableListView的列表数据中
     */
    public void loadImages() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first means an empty or null directory query leaves the list empty
                // rather than stale. context must be an Activity for the runOnUiThread cast above.
                imagesGroups.clear();
                List<String> dirs = innerManager.getDirNames();

                if (dirs == null || dirs.isEmpty()) {
                    return;
                }

                for (String dir : dirs) {
                    List<Image> images = innerManager.getImages(dir);
                    // Directories with a null or empty image list are skipped, so each group added
                    // holds at least one image.
                    if (images == null || images.isEmpty()) {
                        continue;
                    }
                    ImagesGroup imagesGroup = new ImagesGroup(dir, images);
                    imagesGroups.add(imagesGroup);
                }
            }
        });
    }

    /**
     * 刷新视图显示，注意在UI线程执行本方法
     */
    public void updateView() {
        // Shows the empty-state text when no groups were loaded. INVISIBLE rather than GONE keeps
        // its layout space while hidden.
        boolean isEmpty = imagesGroups.isEmpty();
        if (isEmpty) {
            noImagesTextView.setVisibility(View.VISIBLE);
        } else {
            noImagesTextView.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    public void showNoImages() {
        noImagesTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 更新标题栏
     * @param isEditing 是否处于编辑状态，是则在标题后显示数量
     * @param count 标题后显示的数量
     */
    public void updateTitle(boolean isEditing, int count) {
        String manage = context.getResources().getString(R.string.service_im_kImageManage);
        if (isEditing) {
            // With count 3 the title becomes the manage label followed by "(3)". Callers pass
            // selectedImages.size() or 0.
            titleBar.setTitle(String.format("%s(%d)", manage, count));
        } else {
            titleBar.setTitle(manage);
        }
    }

    private void onDeleteButtonClick() {
        showDeleteDialog();
    }

    private void deleteSelectedImages() {
        // What gets removed is decided inside InnerManager. The selection is then dropped and the
        // groups are reloaded so the list reflects the removal.
        innerManager.removeDeletedImages(context);
        selectedImages.clear();
        loadImages();
        adapter.notifyDataSetChanged();
        // toggleEditMode flips the mode, so this step assumes edit mode is on and leaves it.
        // selectedImages is already empty, so clearSelection inside it has nothing to reset.
        updateTitle(true, 0);
        toggleEditMode();
        // Shows the empty-state text when the reload left no groups. This check follows
        // loadImages, so it sees the new list only when the load ran synchronously on the UI
        // thread.
        if (imagesGroups.isEmpty()) {
            noImagesTextView.setVisibility(View.VISIBLE);
        }
    }

    private void toggleEditMode() {
        if (!editMode) { // enter edit mode
            // Entering edit mode resets the title count to 0 and shows the toolbar but does not
            // call setToolbarEnabled. The buttons stay disabled, as set by init or the last exit,
            // until something is selected.
            editMode = true;
            adapter.setSelectMode(true);
            updateTitle(true, 0);
            titleBar.setRightTextRes(R.string.service_im_kCancel)
                    .setRightTextColor(R.color.service_im_titlebar_text_color_blue);
            titleBar.setRightState(1);
            toolbarLayout.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            footerView.setPadding(0, 0, 0, 0);
        } else { // exit edit mode
            // clearSelection resets the selected flag on every image in selectedImages, so no
            // image shows as checked the next time edit mode starts.
            clearSelection();
            adapter.setSelectMode(false);
            updateTitle(false, 0);
            titleBar.setRightIcon(R.mipmap.service_im_multiple_choice_icon_dark);
            titleBar.setRightState(0);
            toolbarLayout.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            // Hides the footer by pulling it up by its own current height, rather than by the
            // toolbar-height dimension used in init.
            footerView.setPadding(0,-footerView.getHeight(),0,0);
            setToolbarEnabled(false);
            editMode = false;
        }
    }

    private void shareSelectedImages() {
        // Selected images are gathered from the group data by each Image's selected flag, not from
        // selectedImages.
        boolean videoShareFlag = false;
        ArrayList<Uri> uriList = new ArrayList<>();
        if (imagesGroups != null && imagesGroups.size() > 0) {
            for (ImagesGroup imagesGroup : imagesGroups) {
                if (imagesGroup == null || imagesGroup.getImages().size() <= 0) {
                    continue;
                }
                for (Image image : imagesGroup.getImages()) {
                    if (image == null || !image.isSelected() || TextUtils.isEmpty(image.getPath())) {
                        continue;
                    }
                    Uri uri = null;
                    //针对android7.0做处理
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (image.getType() == Image.ImageType.VIDEO) {
                            uri = getVideoUri(context, new File(image.getPath()));
                        } else if (image.getType() == Image.ImageType.PICTURE) {
                            uri = getImageUri(context, new File(image.getPath()));
                        } else {
                            uri = getFileUri(context, new File(image.getPath()));
                        }
                    } else {
                        uri = Uri.fromFile(new File(image.getPath()));
                    }
                    uriList.add(uri);
                    // Any selected video sets this flag, which later cancels the whole share and
                    // shows a toast instead.
                    if (image.getType() == Image.ImageType.VIDEO) {
                        videoShareFlag = true;
                    }
                }
            }
        }
        if (uriList.isEmpty()) {
            return;
        }

        // Two selected pictures, for example, give ACTION_SEND_MULTIPLE with the ArrayList under
        // EXTRA_STREAM. One picture gives ACTION_SEND with a single Uri.
        if (!videoShareFlag) {
            Intent intent = null;
            if (uriList.size() > 1) {
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            } else {
                intent = new Intent(Intent.ACTION_SEND);
            }
            intent.setType("image/*");
            // setFlags replaces all flags with the read and write grants on API 24 and up. Older
            // releases only add FLAG_ACTIVITY_NEW_TASK.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            }else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (uriList.size() > 1) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
            }
            context.startActivity(Intent.createChooser(intent, ""));
        } else {
            new ToastUtil(context, CommonToastType.TIP).show(context.getString(R.string.service_im_kCannotShareVideoPrompt));

        }
    }

    /**
     * Gets the content:// URI from the given corresponding path to a file
     *
     * @return content Uri
     */
    private Uri getVideoUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        // Looks up the video by matching the DATA column to the absolute path. Only the first
        // row's _ID is used.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[] {filePath}, null);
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
            //如果media中没有，则将其插入到media库中
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            // The inserted row's URI is returned directly. ContentResolver.insert gives null on
            // failure, and the caller then receives null.
            uri = context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * Gets the content:// URI from the given corresponding path to a file
     *
     * @return content Uri
     */
    private Uri getImageUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        // The cursor is closed on both branches before returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // Unlike getVideoUri, an image missing on disk is not inserted and yields null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Gets the content:// URI from the given corresponding path to a file
     *
     * @return content Uri
     */
    private Uri getFileUri(Context context, File file){
        String filePath = file.getAbsolutePath();
        String[] columns = new String[]{MediaStore.Files.FileColumns._ID};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                columns,
                MediaStore.Files.FileColumns.DATA + "=? ",
                new String[] {filePath}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                // Unlike the video and image lookups, a file not already indexed is not inserted,
                // so the result stays null.
                uri = MediaStore.Files.getContentUri("external", id);
            }
            cursor.close();
        }
        return uri;
    }

    private void onImageItemClicked(int groupPosition, int imagePosition, View view, ImageView imageView) {
        // groupPosition indexes imagesGroups directly, so the adapter's positions must match the
        // list as last loaded.
        ImagesGroup imagesGroup = imagesGroups.get(groupPosition);
        if (isEditMode()) {
            // toggle image's selected state
            Image image = imagesGroup.getImages().get(imagePosition);
            // The flag and the list change together, which keeps selectedImages in step with the
            // images flagged here.
            if (!image.isSelected()) {
                image.setSelected(true);
                selectedImages.add(image);
            } else {
                image.setSelected(false);
                selectedImages.remove(image);
            }
            adapter.notifyDataSetChanged();

            // update toolbar state
            if (selectedImages.size() > 0) {
                setToolbarEnabled(true);
            } else {
                setToolbarEnabled(false);
            }
            // update title state
            updateTitle(true, selectedImages.size());
        } else {
            int index = 0;
            // Converts the group-relative position into a flat index over all groups. With groups
            // of 3 and 5 images, imagePosition 1 in group 2 gives 3 + 5 + 1 = 9.
            for (int i = 0; i < groupPosition; i++) {
                index += imagesGroups.get(i).getImageCount();
            }
            // go to image preview
            Bundle bundle = new Bundle();
            bundle.putInt("current_image_index", index + imagePosition);
            bundle.putBoolean("IS_FROM_LIVEVIEW_PLAYBACK", false);
            final Intent intent = new Intent(context, ImagePreviewActivity.class);
            intent.putExtras(bundle);
            // The tapped thumbnail is the shared element, named "shareImage", for the transition
            // into the preview.
            final ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                            Pair.create((View)imageView, "shareImage"));
            // The preview starts only after BlurBehind reports completion. It uses request code 1,
            // so the result returns to the hosting Activity.
            BlurBehind.getInstance().execute((Activity)context, new OnBlurCompleteListener() {
                @Override
                public void onBlurComplete() {
                    ((Activity)context).startActivityForResult(intent, 1, options.toBundle());
                }
            });
        }
    }

    private void onGroupSelectClicked(int groupPosition) {
        // Guards only against an empty list. Otherwise groupPosition must be a valid index into
        // imagesGroups.
        if (!imagesGroups.isEmpty()) {
            ImagesGroup imagesGroup = imagesGroups.get(groupPosition);
            if (isEditMode()) {
                // group item clicked
                boolean isAllSelected = false;
                // update image's selected state
                Iterator<Image> iterator = imagesGroup.getImages().iterator();
                while(iterator.hasNext()) {
                    Image image = iterator.next();
                    if (image.isSelected()) {
                        isAllSelected = true;
                        break;
                    }
                }
                // A tap therefore clears a group that has any selection, so 1 of 4 selected
                // becomes 0 of 4. It selects all only when none was selected, and since none were
                // then in selectedImages, no duplicates are added.
                if (isAllSelected) {
                    for (Image image : imagesGroup.getImages()) {
                        if (image.isSelected()) {
                            image.setSelected(false);
                            selectedImages.remove(image);
                        }
                    }
                } else {
                    for (Image image : imagesGroup.getImages()) {
                        image.setSelected(true);
                        selectedImages.add(image);
                    }
                }
                adapter.notifyDataSetChanged();

                // update toolbar state
                if (selectedImages.size() > 0) {
                    setToolbarEnabled(true);
                } else {
                    setToolbarEnabled(false);
                }
                // update title state
                updateTitle(true, selectedImages.size());
            }
        }
    }

    /**
     * Both buttons share one state. Callers enable them only while at least one image is selected
     * in edit mode.
     */
    private void setToolbarEnabled(boolean enabled) {
        shareButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Resets the flag on each listed image first, so images still held in the groups are unchecked
     * before the list is emptied.
     */
    public void clearSelection() {
        if (!selectedImages.isEmpty()) {
            for (Image image : selectedImages) {
                image.setSelected(false);
            }
            selectedImages.clear();
        }
    }

    /**
     * After a reload the groups hold new Image objects. Each selected image is looked up again by
     * date and name, and the returned object is marked selected. Images that are no longer found
     * drop out of the selection.
     */
    public void reloadSelectedImages() {
        if (!selectedImages.isEmpty()) {
            List<Image> reloadedImages = new LinkedList<>();
            for (Image image : selectedImages) {
                Image reloadedImage = innerManager.findImage(image.getDate(), image.getName());
                if (reloadedImage != null) {
                    reloadedImage.setSelected(true);
                    reloadedImages.add(reloadedImage);
                }
            }
            // The list is replaced rather than edited, so selectedImages now refers to the
            // reloaded objects.
            selectedImages = reloadedImages;
        }
    }
}
