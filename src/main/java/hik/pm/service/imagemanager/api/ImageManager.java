/*
 * Public entry point for storing captured pictures and opening the gallery screens. The save
 * methods wrap the caller's raw buffer in a JpegData and resolve file paths through LocalFileUtil.
 * They write the picture and a thumbnail through the CaptureBusiness singleton, then register the
 * stored picture with the InnerManager singleton so it appears in its image lists. The open
 * methods start the picture/video and preview activities. Before the preview starts,
 * InnerManager's list is trimmed according to whether a video is playing, and the activity
 * launches only after the background blur finishes.
 */
package hik.pm.service.imagemanager.api;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import hik.pm.service.imagemanager.business.createpicture.CaptureBusiness;
import hik.pm.service.imagemanager.business.playcomponent.JpegData;
import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.manager.InnerManager;
import hik.pm.service.imagemanager.utils.LocalFileUtil;
import hik.pm.service.imagemanager.utils.blur.BlurBehind;
import hik.pm.service.imagemanager.utils.blur.OnBlurCompleteListener;
import hik.pm.service.imagemanager.view.images.ImagePreviewActivity;
import hik.pm.service.imagemanager.view.images.PictureVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 类描述：imageManager接口对外类[支持截图和录像的存储和查询]
 */
public class ImageManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ImageManager instance;

    /**
     * 获取 ImageManager 的单例对象
     */
    public static ImageManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager();
                }
            }
        }
        return instance;
    }

    private ImageManager() {
    }

    /**
     * 保存图片( 自定义图片名字和index,并将图片加入缓存)
     *
     * @param context    上下文
     * @param pcDataBuf  数据
     * @param width      数据宽
     * @param height     数据高
     * @param size       数据大小
     * @param fileName   文件名字
     * @param imageIndex 图片编号
     * @return 是否保存成功
     */
    public boolean savePictureWithIndex(Context context, byte[] pcDataBuf, int width, int height,
                                        int size, String fileName, int imageIndex) {
        // The buffer is handed on as is; size, not the array length, limits how many bytes are
        // decoded and written.
        JpegData jpegData = new JpegData();
        jpegData.setData(pcDataBuf);
        jpegData.setSize(size);
        jpegData.setWidth(width);
        jpegData.setHeight(height);
        // The combined name from fileName and imageIndex is used for both the picture path and the
        // thumbnail path, and with .jpg appended it becomes the Image name.
        String insideFileName = LocalFileUtil.getImageName(fileName, imageIndex);
        String picFilePath = LocalFileUtil.getPictureFilePath(insideFileName, true, context);
        // A null picture path stops the save before anything is written.
        if (picFilePath == null) {
            return false;
        }
        String thumbsFilePath = LocalFileUtil.getThumbnailFilePath(insideFileName, true, context);

        // A failed picture write returns false without writing the thumbnail or touching the image
        // list.
        if (!CaptureBusiness.getInstance().saveJpegData(jpegData, picFilePath)) {
            return false;
        }
        // The thumbnail result is ignored: once the picture is written the method returns true
        // even if the thumbnail save fails.
        CaptureBusiness.getInstance().saveThumbnail(jpegData, thumbsFilePath);

        File pictureFile = new File(picFilePath);
        // The Image is registered only when the file is on disk. Its date is today's date in
        // year-month-day form from %tF, and its time is the file's last-modified time in
        // milliseconds.
        if (pictureFile.exists()) {
            Image image = new Image(Image.ImageType.PICTURE, insideFileName + ".jpg", picFilePath,
                    thumbsFilePath, String.format(Locale.getDefault(), "%tF", Calendar.getInstance()),
                    pictureFile.lastModified());
            InnerManager.getInstance().addImage(image);
        }
        return true;
    }

    /***
     * 保存图片( 默认图片名字,并将图片加入存储)
     *
     * @param context   上下文
     * @param pcDataBuf 数据
     * @param width     数据宽
     * @param height    数据高
     * @param size      数据大小
     * @param date      文件名字
     * @return 是否保存成功
     */
    public boolean savePicture(Context context, byte[] pcDataBuf, int width, int height, int size,
                               String date) {
        JpegData jpegData = new JpegData();
        jpegData.setData(pcDataBuf);
        jpegData.setSize(size);
        jpegData.setWidth(width);
        jpegData.setHeight(height);

        // Follows the same steps as savePictureWithIndex, but date is used unchanged as the base
        // name, so the Image name is date plus .jpg.
        String picFilePath = LocalFileUtil.getPictureFilePath(date, true, context);
        if (picFilePath == null) {
            return false;
        }
        String thumbsFilePath = LocalFileUtil.getThumbnailFilePath(date, true, context);

        if (!CaptureBusiness.getInstance().saveJpegData(jpegData, picFilePath)) {
            return false;
        }
        CaptureBusiness.getInstance().saveThumbnail(jpegData, thumbsFilePath);

        File pictureFile = new File(picFilePath);
        if (pictureFile.exists()) {
            Image image = new Image(Image.ImageType.PICTURE, date + ".jpg", picFilePath,
                    thumbsFilePath, String.format(Locale.getDefault(), "%tF", Calendar.getInstance()),
                    pictureFile.lastModified());
            InnerManager.getInstance().addImage(image);
        }
        return true;
    }

    /***
     * 获取图片名字
     *
     * @param date       初始名字
     * @param imageIndex 图片编号
     * @return 图片名字
     */
    public String getImageName(String date, int imageIndex) {
        return LocalFileUtil.getImageName(date, imageIndex);
    }

    /*** 获取图片的存储路径
     *
     * @param context  上下文
     * @param fileName 图片名字
     * @return 存储的路径
     */
    public String getImagePath(Context context, String fileName) {
        return LocalFileUtil.getImagePath(fileName, true, context);
    }

    /***
     * 保存缩略图
     * @param context 上下文
     * @param pcDataBuf 数据
     * @param width     数据宽
     * @param height    数据高
     * @param size      数据大小
     * @param fileName  文件名字
     * @return          是否保存成功
     */
    public boolean saveThumbnail(Context context, byte[] pcDataBuf, int width, int height, int size,
                                 String fileName) {
        JpegData jpegData = new JpegData();
        jpegData.setData(pcDataBuf);
        jpegData.setSize(size);
        jpegData.setWidth(width);
        jpegData.setHeight(height);

        // Writes only the thumbnail; no Image is added to InnerManager here.
        String thumbsFilePath = LocalFileUtil.getThumbnailFilePath(fileName, true, context);
        if (!CaptureBusiness.getInstance().saveThumbnail(jpegData, thumbsFilePath)) {
            return false;
        }
        return true;
    }

    /***
     * 获取缩略图路径
     * @param context  上下文
     * @param fileName 文件名字
     * @return 缩略图的存储路径
     */
    public String getThumbnailPath(Context context, String fileName) {
        return LocalFileUtil.getThumbnailFilePath(fileName, true, context);
    }

    /**
     * 打开图片视频Activity
     *
     * @param context 上下文
     */
    public void openPictureVideo(Context context) {
        // A null context fails at once with a NullPointerException carrying this message.
        if (context == null) {
            throw new NullPointerException("上下文为空");
        }
        Intent intent = new Intent(context, PictureVideoActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开图片预览界面
     *
     * @param context        上下文
     * @param index          当前图片索引
     * @param view           共享元素动画的视图
     * @param isVideoPlaying 视频播放状态
     */
    public void openImagePreview(final Context context, int index, View view, boolean isVideoPlaying) {
        // The index is a position across all directories as flattened by getImage; an out-of-range
        // index gives null and leaves InnerManager's lists as they are.
        Image image = getImage(index);
        if (image != null) {
            // A playing video reduces InnerManager to its first image. Any other image, including
            // a video that is not playing, reduces the list to pictures only.
            if (image.getType() == Image.ImageType.VIDEO && isVideoPlaying) {
                stopVideoPlayback();
            } else {
                InnerManager.getInstance().keepOnlyPictures();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("current_image_index", index);
        bundle.putBoolean("IS_FROM_LIVEVIEW_PLAYBACK", true);

        final Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtras(bundle);

        // Both casts require context to be an Activity, and any other context type throws
        // ClassCastException here; view becomes the shared element named shareImage for the
        // transition.
        final ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                Pair.create(view, "shareImage"));
        // The activity starts only inside the blur callback, so the preview opens once the blurred
        // background is ready; the final locals let the anonymous listener capture them.
        BlurBehind.getInstance().execute((Activity) context, new OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                context.startActivity(intent, options.toBundle());
            }
        });
    }

    /**
     * 清除InnerManager存储的数据
     */
    public void clearImages() {
        InnerManager.getInstance().clear();
    }

    /***
     * 根据pictureIndex获取 Image对象
     *
     * @param pictureIndex 图片索引
     * @return 图片object
     */
    private Image getImage(int pictureIndex) {
        // Flattens each directory's images in the order getDirNames returns them. For example,
        // directories holding 3 and 2 images give index 4 the second image of the second
        // directory, and index 5 gives null.
        List<Image> images = new ArrayList<>();
        List<String> list = InnerManager.getInstance().getDirNames();
        for (String dir : list) {
            images.addAll(InnerManager.getInstance().getImages(dir));
        }
        // pictureIndex must be non-negative, because only the upper bound is checked before get.
        if (pictureIndex < images.size()) {
            return images.get(pictureIndex);
        } else {
            return null;
        }
    }

    /**
     * 关闭视频播放
     */
    public void stopVideoPlayback() {
        // Keeps only the first image in InnerManager, the same trim openImagePreview applies when
        // a video is playing.
        InnerManager.getInstance().keepFirstImage();
    }
}
