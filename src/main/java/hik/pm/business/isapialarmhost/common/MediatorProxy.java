/*
 * Connects the player widget's capture and record parameters to storage: captured frames and
 * record thumbnails are saved through ImageManager, and record file paths are computed and written
 * back into RecordParam. The static recordFileName links the calls. The two record-setup methods
 * and saveRecordThumbnailWithName set it, and saveRecordThumbnail reads it, so a thumbnail takes
 * the name of the most recently prepared recording. Results are only logged, never returned.
 */
package hik.pm.business.isapialarmhost.common;

import android.content.Context;
import android.text.TextUtils;

import hik.pm.service.imagemanager.api.ImageManager;
import hik.pm.service.player.pc.JpegData;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class MediatorProxy {
    /**
     * Shared by every caller in the process; it is null until one of the setters runs, and
     * setRecordParam can set it back to null.
     */
    private static String recordFileName;

    /**
     * Forwards the JPEG buffer, dimensions and length to savePictureWithIndex, with the param's
     * file name as the serial and its capture type as the last argument; getJpegData must not
     * return null, because its fields are read directly.
     */
    public static void saveCapturePicture(CaptureParam captureParam) {
        if (captureParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("captureParam == null， 图片保存出错了...");
            return;
        }

        Context context = captureParam.getContext();
        JpegData jpegData = captureParam.getJpegData();
        String deviceSerial = captureParam.getFileName();
        int captureType = captureParam.getCaptureType();


        AugustusLog.getInstance(MediatorProxy.class).debug("saveCapturePicture deviceSerial: " + deviceSerial);
        AugustusLog.getInstance(MediatorProxy.class).debug("saveCapturePicture cameraNo: " + captureType);

        Boolean isCaptureSaved = ImageManager.getInstance().savePictureWithIndex(context, jpegData.pixels, jpegData.width, jpegData.height, jpegData.length, deviceSerial, captureType);

        // A null boxed result counts as failure, so nothing is unboxed from null.
        if (null != isCaptureSaved && isCaptureSaved) {
            AugustusLog.getInstance(MediatorProxy.class).debug("抓图成功了...");
        } else {
            AugustusLog.getInstance(MediatorProxy.class).debug("抓图失败了...");
        }
    }

    /**
     * Ignores the param's file name and capture type and uses the shared name, so it must follow a
     * record-setup call for the same recording.
     */
    public static void saveRecordThumbnail(CaptureParam captureParam) {
        if (captureParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("captureParam == null， 图片保存出错了...");
            return;
        }

        Context context = captureParam.getContext();
        JpegData jpegData = captureParam.getJpegData();
        String deviceSerial = captureParam.getFileName();
        int captureType = captureParam.getCaptureType();

        Boolean isCaptureSaved = ImageManager.getInstance().saveThumbnail(context, jpegData.pixels, jpegData.width, jpegData.height, jpegData.length, recordFileName);

        if (null != isCaptureSaved && isCaptureSaved) {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存成功了...");
        } else {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存失败了...");
        }
    }

    /**
     * Uses the param's file name as the serial and its capture type as the camera number. For
     * example, DS01, 2 and time T give DS01_02_T, the same name setRecordParamWithFileName builds
     * from the same values.
     */
    public static void saveRecordThumbnailWithName(CaptureParam captureParam, String gmtTime, String recordFileName) {
        if (captureParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("captureParam == null， 图片保存出错了...");
            return;
        }

        Context context = captureParam.getContext();
        JpegData jpegData = captureParam.getJpegData();
        String deviceSerial = captureParam.getFileName();
        int captureType = captureParam.getCaptureType();

        // A null or empty name falls back to the built one; any other caller name is kept as is.
        if (TextUtils.isEmpty(recordFileName)) {
            MediatorProxy.recordFileName = RecordFileUtil.buildRecordFileName(deviceSerial, captureType, gmtTime);
        } else {
            MediatorProxy.recordFileName = recordFileName;
        }

        Boolean isCaptureSaved = ImageManager.getInstance().saveThumbnail(context, jpegData.pixels, jpegData.width, jpegData.height, jpegData.length, MediatorProxy.recordFileName);

        if (null != isCaptureSaved && isCaptureSaved) {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存成功了...");
        } else {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存失败了...");
        }
    }

    /**
     * The name from ImageManager is stored as the shared name even when it is null; only a
     * non-null name is resolved to a path, and otherwise the param's path is left unchanged.
     */
    public static void setRecordParam(RecordParam recordParam) {
        if (recordParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("recordParam == null， 录像参数出错了...");
            return;
        }

        String deviceSerial = recordParam.getDeviceSerial();
        int cameraNo = recordParam.getCameraNo();
        String recordFileName = getRecordFileName(deviceSerial, cameraNo);
        MediatorProxy.recordFileName = recordFileName;

        AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFileName: " + recordFileName);

        if (null != recordFileName) {
            String recordFilePath = getRecordFilePath(recordParam.getContext(), recordFileName);
            AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFilePath: " + recordFilePath);
            recordParam.setRecordFilePath(recordFilePath);
        }
    }

    public static void setRecordParamWithFileName(RecordParam recordParam, String gmtTime, String recordFileName) {
        if (recordParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("recordParam == null， 录像参数出错了...");
            return;
        }

        String deviceSerial = recordParam.getDeviceSerial();
        int cameraNo = recordParam.getCameraNo();

        if (TextUtils.isEmpty(recordFileName)) {
            MediatorProxy.recordFileName = RecordFileUtil.buildRecordFileName(deviceSerial, cameraNo, gmtTime);
        } else {
            MediatorProxy.recordFileName = recordFileName;
        }

        AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFileName: " + MediatorProxy.recordFileName);

        if (null != MediatorProxy.recordFileName) {
            // buildRecordFilePath returns null when the day folder cannot be created, and that
            // null is then written as the path.
            String recordFilePath = RecordFileUtil.buildRecordFilePath(recordParam.getContext(), MediatorProxy.recordFileName, gmtTime);
            AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFilePath: " + recordFilePath);
            recordParam.setRecordFilePath(recordFilePath);
        }
    }

    private static String getRecordFileName(String deviceSerial, int cameraNo) {
        String imageName = ImageManager.getInstance().getImageName(deviceSerial, cameraNo);
        return imageName;
    }

    private static String getRecordFilePath(Context context, String recordFileName) {
        return ImageManager.getInstance().getImagePath(context, recordFileName);
    }

    /**
     * Finds the file only when the name and time match those used in setRecordParamWithFileName;
     * building the path may create the day folder, and the delete result is discarded.
     */
    public static void deleteRecordFile(Context context, String gmtTime, String recordFileName) {
        String recordFilePath = RecordFileUtil.buildRecordFilePath(context, recordFileName, gmtTime);
        RecordFileUtil.deleteFile(recordFilePath);
    }
}
