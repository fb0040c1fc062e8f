/*
 * Saves captured pictures and record thumbnails through ImageManager and prepares the record file
 * path. setRecordParam must run before saveRecordThumbnail, because it stores the image name that
 * the thumbnail is saved under in a shared static field. Each method logs and returns early on a
 * null argument, and both save methods only log whether the save worked.
 */
package hik.pm.business.videocall.presenter;

import android.content.Context;

import hik.pm.service.imagemanager.api.ImageManager;
import hik.pm.service.player.pc.JpegData;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class MediatorProxy {

    // Set by setRecordParam and used as the name of the record thumbnail.
    private static String recordFileName;

    public static void saveCapturePicture(CaptureParam captureParam) {
        if (captureParam == null) {
            AugustusLog.getInstance(MediatorProxy.class)
                    .error("captureParam == null， 图片保存出错了...");
            return;
        }

        Context context = captureParam.getContext();
        JpegData picData = captureParam.getJpegData();
        // The param's file name carries the device serial and its capture type carries the camera
        // number; both go to savePictureWithIndex to index the picture.
        String deviceSerial = captureParam.getFileName();
        int cameraNo = captureParam.getCaptureType();

        AugustusLog.getInstance(MediatorProxy.class).debug("saveCapturePicture deviceSerial: " + deviceSerial);
        AugustusLog.getInstance(MediatorProxy.class).debug("saveCapturePicture cameraNo: " + cameraNo);

        // getJpegData is used without a null check, so a non-null CaptureParam must carry JPEG
        // data.
        boolean ret = ImageManager.getInstance().savePictureWithIndex(context, picData.pixels, picData.width, picData.height, picData.length, deviceSerial, cameraNo);
        if (ret) {
            AugustusLog.getInstance(MediatorProxy.class).debug("抓图成功了...");
        } else {
            AugustusLog.getInstance(MediatorProxy.class).debug("抓图失败了...");
        }

    }

    public static void saveRecordThumbnail(CaptureParam captureParam) {
        if (captureParam == null) {
            AugustusLog.getInstance(MediatorProxy.class)
                    .error("captureParam == null， 图片保存出错了...");
            return;
        }

        Context context = captureParam.getContext();
        JpegData picData = captureParam.getJpegData();

        // recordFileName is null until setRecordParam has stored a name, and it still holds the
        // earlier recording's name if none has been set since.
        boolean ret = ImageManager.getInstance().saveThumbnail(context, picData.pixels, picData.width, picData.height, picData.length, recordFileName);
        if (ret) {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存成功了...");
        } else {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存失败了...");
        }
    }

    public static void setRecordParam(RecordParam recordParam) {
        if (recordParam == null) {
            AugustusLog.getInstance(MediatorProxy.class)
                    .error("recordParam == null， 录像参数出错了...");
            return;
        }

        String deviceSerial = recordParam.getDeviceSerial();
        int cameraNo = recordParam.getCameraNo();

        // The same serial and camera number name both the record file and its thumbnail.
        recordFileName = ImageManager.getInstance().getImageName(deviceSerial, cameraNo);

        AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFileName: " + recordFileName);


        // When no name is produced, the record file path on the param is left unchanged.
        if (recordFileName != null) {
            Context context = recordParam.getContext();
            String recordFilePath = ImageManager.getInstance().getImagePath(context, recordFileName);
            AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFilePath: " + recordFilePath);
            recordParam.setRecordFilePath(recordFilePath);
        }
    }

}
