/*
 * Stores capture images and recording thumbnails through ImageManager, keeping the last generated
 * file names in static fields. setRecordParam must run before saveRecordThumbnail and the record
 * path getters, since they all read recordFileName. saveCapturePicture sets captureFileName for
 * getCapturePicturePath. Both names are shared process-wide, so a later call replaces the file the
 * getters refer to.
 */
package hik.pm.business.augustus.video.util;

import android.content.Context;

import hik.pm.service.imagemanager.api.ImageManager;
import hik.pm.service.player.pc.JpegData;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class MediatorProxy {

    /**
     * Set by setRecordParam and read by the thumbnail save and the record path getters. It is null
     * until the first setRecordParam.
     */
    private static String recordFileName;
    /**
     * Set by saveCapturePicture, even when the save then fails.
     */
    private static String captureFileName;

    /**
     * 保存抓拍的图片
     */
    public static void saveCapturePicture(CaptureParam captureParam) {
        if (captureParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("captureParam == null， 图片保存出错了...");
            return;
        }
        Context mContext = captureParam.getContext();
        JpegData jpegData = captureParam.getJpegData();
        // The param's file name is passed to ImageManager as the device serial, together with the
        // capture type.
        String deviceSerial = captureParam.getFileName();
        int captureType = captureParam.getCaptureType();

        AugustusLog.getInstance(MediatorProxy.class).debug("saveCapturePicture deviceSerial: " + deviceSerial);
        AugustusLog.getInstance(MediatorProxy.class).debug("saveCapturePicture cameraNo: " + captureType);

        captureFileName = ImageManager.getInstance().getImageName(deviceSerial, captureType);
        if (ImageManager.getInstance().savePicture(mContext, jpegData.pixels, jpegData.width, jpegData.height, jpegData.length
                ,captureFileName)) {
            AugustusLog.getInstance(MediatorProxy.class).debug("抓图成功了...");
        } else {
            AugustusLog.getInstance(MediatorProxy.class).debug("抓图失败了...");
        }
    }

    /**
     * @return 抓拍图片文件的文件路径
     */
    public static String getCapturePicturePath(Context mContext) {
        // Refers to the most recent capture name, which is null before any capture.
        return ImageManager.getInstance().getThumbnailPath(mContext, captureFileName);
    }

    /**
     * 保存录像的缩略图
     */
    public static void saveRecordThumbnail(CaptureParam captureParam) {
        if (captureParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("captureParam == null， 图片保存出错了...");
            return;
        }
        Context mContext = captureParam.getContext();
        JpegData jpegData = captureParam.getJpegData();
        captureParam.getFileName();
        captureParam.getCaptureType();

        // The thumbnail is named after the last recording set up, not after this param's file
        // name.
        if (ImageManager.getInstance().saveThumbnail(mContext, jpegData.pixels, jpegData.width, jpegData.height
                , jpegData.length, recordFileName)) {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存成功了...");
        } else {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存失败了...");
        }
    }

    /**
     * @param recordParam 根据设备序列号即通道号设置录像的文件名和文件路径
     */
    public static void setRecordParam(RecordParam recordParam) {
        if (recordParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("recordParam == null， 录像参数出错了...");
            return;
        }
        String deviceSerial = recordParam.getDeviceSerial();
        int cameraNo = recordParam.getCameraNo();
        recordFileName = ImageManager.getInstance().getImageName(deviceSerial, cameraNo);
        AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFileName: " + recordFileName);

        // When no name is produced, the param's record path is left as it was.
        if (recordFileName != null) {
            Context mContext = recordParam.getContext();
            String recordFilePath = ImageManager.getInstance().getImagePath(mContext, recordFileName);
            AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFilePath: " + recordFilePath);
            // Written back into the param so the caller's recorder gets the path.
            recordParam.setRecordFilePath(recordFilePath);
        }
    }

    /**
     * @return 录像缩略图文件的文件路径
     */
    public static String getRecordThumbnailPath(Context mContext) {
        return ImageManager.getInstance().getThumbnailPath(mContext, recordFileName);
    }

    /**
     * @return 录像文件的文件名
     */
    public static String getRecordFileName() {
        return recordFileName;
    }

    /**
     * @return 录像文件的文件路径
     */
    public static String getRecordFilePath(Context mContext) {
        // Rebuilds the path from the stored name on each call, so it matches the last
        // setRecordParam.
        return ImageManager.getInstance().getImagePath(mContext, recordFileName);
    }

}
