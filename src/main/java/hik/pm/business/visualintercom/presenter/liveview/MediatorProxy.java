/*
 * Static helpers that turn capture and record parameters into files through ImageManager.
 * saveCapturePicture writes a captured JPEG frame, setRecordParam derives a file name from the
 * device serial and camera number and sets the record file path, and saveRecordThumbnail writes a
 * thumbnail under that same name. The derived name lives in a static field shared by all callers,
 * so setRecordParam must run before saveRecordThumbnail, and a later recording replaces the name
 * of an earlier one. Null parameters are logged and ignored, and save results are only logged.
 */
package hik.pm.business.visualintercom.presenter.liveview;

import android.content.Context;

import hik.pm.service.imagemanager.api.ImageManager;
import hik.pm.service.player.pc.JpegData;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

public class MediatorProxy {

    /**
     * Set only by setRecordParam, possibly to null when ImageManager returns no name;
     * saveRecordThumbnail passes whatever value it holds.
     */
    private static String recordFileName;

    public static void saveCapturePicture(CaptureParam captureParam) {
        if (captureParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("captureParam == null， 图片保存出错了...");
            return;
        }

        Context context = captureParam.getContext();
        JpegData jpegData = captureParam.getJpegData();
        // The capture's file name field is used as the device serial, and its capture type as the
        // camera number, when naming the saved picture.
        String deviceSerial = captureParam.getFileName();
        int cameraNo = captureParam.getCaptureType();

        AugustusLog.getInstance(MediatorProxy.class).debug("saveCapturePicture deviceSerial: " + deviceSerial);
        AugustusLog.getInstance(MediatorProxy.class).debug("saveCapturePicture cameraNo: " + cameraNo);

        // Success or failure is only logged; callers get no result back.
        if (ImageManager.getInstance().savePictureWithIndex(context,
                jpegData.pixels, jpegData.width, jpegData.height, jpegData.length, deviceSerial, cameraNo)) {
            AugustusLog.getInstance(MediatorProxy.class).debug("抓图成功了...");
        } else {
            AugustusLog.getInstance(MediatorProxy.class).debug("抓图失败了...");
        }
    }

    public static void saveRecordThumbnail(CaptureParam captureParam) {
        if (captureParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("captureParam == null， 图片保存出错了...");
            return;
        }

        Context context = captureParam.getContext();
        JpegData jpegData = captureParam.getJpegData();
        // Uses the shared recordFileName, so the thumbnail takes the name from the most recent
        // setRecordParam call.
        if (ImageManager.getInstance().saveThumbnail(context,
                jpegData.pixels, jpegData.width, jpegData.height, jpegData.length, recordFileName)) {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存成功了...");
        } else {
            AugustusLog.getInstance(MediatorProxy.class).debug("录像缩略图保存失败了...");
        }
    }

    public static void setRecordParam(RecordParam recordParam) {
        if (recordParam == null) {
            AugustusLog.getInstance(MediatorProxy.class).error("recordParam == null， 录像参数出错了...");
            return;
        }

        String deviceSerial = recordParam.getDeviceSerial();
        int cameraNo = recordParam.getCameraNo();
        // ImageManager builds the name from the serial and camera number, and it is stored
        // statically for the later thumbnail save.
        recordFileName = ImageManager.getInstance().getImageName(deviceSerial, cameraNo);
        AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFileName: " + recordFileName);
        // When no name is produced, the RecordParam's file path is left unchanged.
        if (recordFileName != null) {
            Context context = recordParam.getContext();
            String recordFilePath = ImageManager.getInstance().getImagePath(context, recordFileName);
            AugustusLog.getInstance(MediatorProxy.class).debug("setRecordParam recordFilePath: " + recordFilePath);
            recordParam.setFilePath(recordFilePath);
        }
    }

}
