/*
 * Passes capture and recording callbacks on to ImageManager. setRecordParam and
 * setSecondRecordParam derive a file name from the device serial and camera number, store it in a
 * static field and write the matching path into the RecordParam. saveRecordThumbnail and
 * saveSecondRecordThumbnail later save a thumbnail under that stored name, so each setter must run
 * before its thumbnail call, while saveCapturePicture needs no earlier call. The names are static,
 * so all callers share them, and a later setter call replaces the name an earlier recording will
 * use.
 */
package hik.pm.business.alarmhost.common;

import android.content.Context;

import hik.pm.service.imagemanager.api.ImageManager;
import hik.pm.service.player.pc.JpegData;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class MediatorProxy {
    /**
     * Null until setRecordParam runs; after that, the name saveRecordThumbnail saves under.
     */
    private static String recordFileName;
    /**
     * Same role for the second recording, set by setSecondRecordParam.
     */
    private static String secondRecordFileName;

    public static void saveCapturePicture(CaptureParam captureParam) {
        if (captureParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("captureParam == null， 图片保存出错了...");
            return;
        }

        Context context = captureParam.getContext();
        JpegData jepgData = captureParam.getJpegData();
        // CaptureParam's file name carries the device serial and its capture type carries the
        // camera number, and both are passed to savePictureWithIndex.
        String deviceSerial = captureParam.getFileName();
        int cameraNo = captureParam.getCaptureType();

        AugustusLog.getInstance(MediatorProxy.class).debug("saveCapturePicture deviceSerial: " + deviceSerial);
        AugustusLog.getInstance(MediatorProxy.class).debug("saveCapturePicture cameraNo: " + cameraNo);

        Boolean result = ImageManager.getInstance().savePictureWithIndex(context,
                jepgData.pixels, jepgData.width, jepgData.height, jepgData.length, deviceSerial, cameraNo);
        // A null Boolean from ImageManager counts as failure. Either way the outcome is only
        // logged, not returned.
        if (result == null || !result) {
            AugustusLog.getInstance(MediatorProxy.class).debug("抓图失败了...");
        } else {
            AugustusLog.getInstance(MediatorProxy.class).debug("抓图成功了...");
        }
    }

    public static void saveRecordThumbnail(CaptureParam captureParam) {
        if (captureParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("captureParam == null， 图片保存出错了...");
            return;
        }

        Context context = captureParam.getContext();
        JpegData jepgData = captureParam.getJpegData();
        String deviceSerial = captureParam.getFileName();
        int cameraNo = captureParam.getCaptureType();

        // The thumbnail takes the name stored by setRecordParam, not one derived from this
        // captureParam.
        Boolean result = ImageManager.getInstance().saveThumbnail(context, jepgData.pixels, jepgData.width, jepgData.height, jepgData.length, recordFileName);
        if (result == null || !result) {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存失败了...");
        } else {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存成功了...");
        }
    }

    public static void saveSecondRecordThumbnail(CaptureParam captureParam) {
        if (captureParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("captureParam == null， 图片保存出错了...");
            return;
        }

        Context context = captureParam.getContext();
        JpegData jepgData = captureParam.getJpegData();
        String deviceSerial = captureParam.getFileName();
        int cameraNo = captureParam.getCaptureType();

        Boolean result = ImageManager.getInstance().saveThumbnail(context, jepgData.pixels, jepgData.width, jepgData.height, jepgData.length, secondRecordFileName);
        if (result == null || !result) {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存失败了...");
        } else {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存成功了...");
        }
    }

    public static void setRecordParam(RecordParam recordParam) {
        if (recordParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("recordParam == null， 录像参数出错了...");
            return;
        }

        // The field is overwritten even when the name comes back null, so that null reaches the
        // next saveRecordThumbnail.
        recordFileName = generateRecordFileName(recordParam.getDeviceSerial(), recordParam.getCameraNo());
        AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFileName: " + recordFileName);

        // With a null name no path is set, and the RecordParam's file path stays as it was.
        if (recordFileName != null) {
            String recordFilePath = generateRecordFilePath(recordParam.getContext(), recordFileName);
            AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFilePath: " + recordFilePath);
            recordParam.setFilePath(recordFilePath);
        }
    }

    public static void setSecondRecordParam(RecordParam recordParam) {
        if (recordParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("recordParam == null， 录像参数出错了...");
            return;
        }

        // 第二路录像的通道号偏移100，以区分文件名
        secondRecordFileName = generateRecordFileName(recordParam.getDeviceSerial(), recordParam.getCameraNo() + 100);
        // Example: camera 1 is named from 101, so a camera's two recordings get names built from
        // different numbers.
        AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFileName: " + secondRecordFileName);

        if (secondRecordFileName != null) {
            String recordFilePath = generateRecordFilePath(recordParam.getContext(), secondRecordFileName);
            AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFilePath: " + recordFilePath);
            recordParam.setFilePath(recordFilePath);
        }
    }

    /**
     * Both helpers delegate to ImageManager, which applies the naming and path rules.
     */
    private static String generateRecordFileName(String deviceSerial, int cameraNo) {
        return ImageManager.getInstance().getImageName(deviceSerial, cameraNo);
    }

    private static String generateRecordFilePath(Context context, String recordFileName) {
        return ImageManager.getInstance().getImagePath(context, recordFileName);
    }

}
