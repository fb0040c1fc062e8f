/*
 * Runs the same capture-and-report flow as CaptureCmd but without branching on the saved flag. It
 * always uses createCaptureParam and reports success, or failure with the receiver's default
 * error. The protected constructor passes null as the receiver to CMD.
 */
package hik.pm.widget.augustus.window.display.play.command;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.play.command.base.CMD;

/**
 * Class extract with {@link CMD}
 */
public class VoiceTalkCmd extends CMD {

    protected VoiceTalkCmd() {
        super(null);
    }

    @Override
    protected void execute() {
        if (receiver.isPlaying()) {
            final CaptureParam captureParam = receiver.createCaptureParam();

            if (null != captureParam) {
                // The receiver's getParam() must be non-null on this path, because it is
                // dereferenced without a check before the saved flag is copied.
                captureParam.setSaved(receiver.getParam().getCaptureParam().isSaved());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.getControllerListener().onCaptureSuccess(captureParam);
                    }
                });

            }else {
                // Read before posting, so the callback carries the error present at the failure.
                final ErrorPair pair = receiver.getDefaultError();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.getControllerListener().onCaptureFail(pair);
                    }
                });
            }

        }else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A receiver that is not playing always reports a failure built from
                    // newErrorPair(2), created when the runnable runs.
                    final ErrorPair errorPair = AugustusWindowError.getInstance().newErrorPair(2);
                    receiver.getControllerListener().onCaptureFail(errorPair);
                }
            });
        }
    }
}
