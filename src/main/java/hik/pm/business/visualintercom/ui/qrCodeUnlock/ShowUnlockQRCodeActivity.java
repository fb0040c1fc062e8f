/*
 * Displays an unlock QR code bitmap and lets the user save it to the photo gallery or share it.
 * onCreate keeps the screen on, takes the bitmap once from the QRCodeUnlockConfigBusiness
 * singleton, and wires the save and share buttons to onClick. Both actions go through
 * saveQRCodeToFile, which writes a new timestamped image under DCIM/Camera. Sharing then turns
 * that file into a URI and opens a system chooser. Result messages use the shared toast field,
 * which onStop dismisses.
 */
package hik.pm.business.visualintercom.ui.qrCodeUnlock;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.visualintercom.R;
import hik.pm.service.cb.visualintercom.business.qrcodeunlock.QRCodeUnlockConfigBusiness;
import hik.pm.tool.permission.CustomPermissions;
import hik.pm.tool.permission.OnPermission;
import hik.pm.tool.permission.Permission;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 展示解锁二维码界面
 */

public class ShowUnlockQRCodeActivity extends Activity implements View.OnClickListener {

    // 标题栏
    private TitleBar titleBar;
    // 详情View
    private View detailView;
    // 二维码图片
    private ImageView qrCodeImage;
    // 保存按钮
    private TextView saveButton;
    // 分享按钮
    private TextView shareButton;

    /**
     * Holds only the latest toast, so onStop can dismiss whichever one was shown last. Each new
     * message replaces the reference.
     */
    private SweetToast toast;

    /**
     * Fetched once in onCreate and used by the image view and by every file write.
     */
    private Bitmap qrCodeBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.business_visual_intercom_activity_show_unlock_qrcode);

        qrCodeBitmap = QRCodeUnlockConfigBusiness.getInstance().getQrCode();
        initViews();
        bindListeners();
    }

    private void initViews() {
        initTitleBar();
        detailView = findViewById(R.id.detail_view);
        qrCodeImage = findViewById(R.id.qrcode_image);
        qrCodeImage.setImageBitmap(qrCodeBitmap);
        saveButton = findViewById(R.id.save_btn);
        shareButton = findViewById(R.id.share_btn);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.business_visual_intercom_kVisitorQRCode));
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_back_icon_dark);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleTextColor(R.color.text_color_normal);
        titleBar.setTitleBarBackground(android.R.color.white);
        StatusBarUtil.setLightMode(this);
    }

    private void bindListeners() {
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // Saving needs storage permission. When it is already granted the save runs at once;
            // otherwise the group is requested and onGranted runs the same save-and-toast steps. A
            // denial shows nothing.
            if (CustomPermissions.isGranted(this, Permission.Group.STORAGE)) {
                LogUtil.info("已经授权");
                if (!trySaveQRCode()) {
                    showErrorToast(getString(R.string.business_visual_intercom_kSaveFailed));
                } else {
                    showSuccessToast(getString(R.string.business_visual_intercom_kSaveSucceed));
                }
            } else {
                CustomPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtil.info("已经授权");
                        if (!trySaveQRCode()) {
                            showErrorToast(getString(R.string.business_visual_intercom_kSaveFailed));
                        } else {
                            showSuccessToast(getString(R.string.business_visual_intercom_kSaveSucceed));
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
            }
        } else if (v == shareButton) {
            // Sharing writes its own new file first, so every share also leaves a copy in the
            // gallery folder. A false result from any step shows the share-failed toast.
            if (!shareQRCode()) {
                showErrorToast(getString(R.string.business_visual_intercom_kShareFailed));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (toast != null) {
            toast.dismiss();
        }
    }

    private void showErrorToast(String message) {
        toast = new ErrorSweetToast(this).setTitle(message);
        toast.show();
    }

    private void showSuccessToast(String message) {
        toast = new SuccessSweetToast(this).setTitle(message);
        toast.show();
    }

    /**
     * 尝试成功保存二维码图片，需要sd卡权限
     *
     * @return 是否成功保存二维码，不包含sd卡未授权情况
     */
    private boolean trySaveQRCode() {
        // Success depends only on whether saveQRCodeToFile returned a file; the file itself is not
        // used further.
        final File file = saveQRCodeToFile();
        if (file == null) {
            return false;
        }
        return true;
    }

    /**
     * 分享二维码图片
     *
     * @return 是否成功分享
     */
    private boolean shareQRCode() {
        final File file = saveQRCodeToFile();
        if (file == null) {
            return false;
        }

        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = getImageContentUri(file);
        } else {
            imageUri = Uri.fromFile(file);
        }

        // Only the content-URI branch can yield null, for example when the file is gone before the
        // lookup.
        if (imageUri == null) {
            return false;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(shareIntent, ""));
        return true;
    }

    /**
     * 以当前时间新生成文件将QR Code图片存到手机相册
     *
     * @return 存储后的文件，存储失败为null
     */
    private File saveQRCodeToFile() {

        // The name has second precision: IMG_ followed by 14 digits (year, month, day, 24-hour
        // hour, minute, second) and .jpg. Two saves within the same second map to the same path,
        // and the delete below then replaces the earlier file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = dateFormat.format(new Date());
        String imageFileName = "IMG_" + timestamp + ".jpg";
        String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + imageFileName;

        File myCaptureFile = new File(path);
        // 如果存在，删除后重新创建
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(myCaptureFile);
            // The bytes are PNG-encoded, and Android ignores the quality value 90 for lossless
            // PNG. When compress returns false the method returns null, and the finally block
            // still closes the stream.
            if (qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)) {
                outputStream.flush();
                outputStream.close();
            } else {
                return null;
            }
            //将刚保存的图片资源广播通知全系统让其刷新,总之就是保存以后，要刷新一下相册(有的手机会出现保存图片以后，在相册中看不到)
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myCaptureFile)));

            // The media-scan broadcast just sent is asynchronous, so the gallery may index the
            // file after this returns; getImageContentUri allows for that.
            return myCaptureFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the failed-compress return and both exception paths,
            // so a close is attempted whenever the stream was opened.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after a FileNotFoundException or IOException, for example when the storage
        // directory cannot be written.
        return null;
    }

    /**
     * Gets the content:// URI from the given corresponding path to a file
     *
     * @return content Uri
     */
    private Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Finds the MediaStore row whose DATA column equals the file's absolute path.
        Cursor cursor = getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.Images.Media._ID},
            MediaStore.Images.Media.DATA + "=? ",
            new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // When the scanner has not indexed the file yet, a new row pointing at the path is
            // inserted and the insert's URI is returned. A file that no longer exists gives null,
            // which shareQRCode reports as a failure.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

}
