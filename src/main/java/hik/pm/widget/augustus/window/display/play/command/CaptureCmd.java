/*
 * Takes a snapshot from the receiver and reports the result to its controller listener, posting
 * every callback through the inherited handler. The capture param's saved flag chooses between a
 * bitmap capture and a plain capture param. A null result is reported as a failure only on the
 * plain path. A receiver that is not playing always gets a failure built from newErrorPair(2).
 */
package hik.pm.widget.augustus.window.display.play.command;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

/**
 * Class extract with {@link CMD}
 */
public class CaptureCmd extends CMD {

    public CaptureCmd(BaseReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        if (receiver.isPlaying()) {
            // 是否是截图
            boolean flag = false;
            // With no param, the flag stays false and the plain path is used.
            if (null != receiver.getParam())
                flag = receiver.getParam().getCaptureParam().isSaved();

            final CaptureParam captureParam;

            if (flag) {
                captureParam = receiver.captureWithBitmap();
            } else {
                captureParam = receiver.createCaptureParam();
            }

            if (null != captureParam) {
                // The flag is written back only when a param exists. Without one the flag is false
                // anyway.
                if (null != receiver.getParam())
                    captureParam.setSaved(flag);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.getControllerListener().onCaptureSuccess(captureParam);
                    }
                });

            } else {
                // The error is read before posting, so the callback delivers the receiver's error
                // as it was at the failure, not when the runnable runs.
                final ErrorPair pair = receiver.getDefaultError();
                // 如果是截图不返回错误信息
                if (!flag) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getControllerListener().onCaptureFail(pair);
                        }
                    });
                }
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike the plain failure path, this error pair is built inside the posted
                    // runnable.
                    final ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getControllerListener().onCaptureFail(errorPair);
                }
            });
        }
    }
}
