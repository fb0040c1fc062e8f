/*
 * Singleton error table for forced exits, reported under the type name "ExitError". Its code table
 * holds a single entry, code 100. getMessage ignores the code and returns the forced-exit text,
 * which stays a fixed Chinese string until setForcedExitMessage replaces it.
 */
package hik.pm.service.isapi.error;

import android.util.SparseIntArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.isapi.R;

import org.jetbrains.annotations.NotNull;

public class ExitError extends BaseGaiaError {
    private static volatile ExitError instance;
    private SparseIntArray codeMessages;
    private String forcedExitMessage = "强制退出的异常";

    private ExitError() {

    }

    public static ExitError getInstance() {
        if (instance == null) {
            synchronized (ExitError.class) {
                if (instance == null) {
                    instance = new ExitError();
                }
            }
        }
        return instance;
    }

    public void setForcedExitMessage(String forcedExitMessage) {
        this.forcedExitMessage = forcedExitMessage;
    }

    public String getForcedExitMessage() {
        return forcedExitMessage;
    }

    @Override
    @NotNull
    public synchronized SparseIntArray getErrorCodes() {
        // The table is built on first request, by one thread at a time.
        if (codeMessages == null) {
            initCodeMessages();
        }
        return codeMessages;
    }

    private void initCodeMessages() {
        codeMessages = new SparseIntArray();
        codeMessages.put(100, R.string.service_in_kErrorServerException);
    }

    @Override
    @NotNull
    public String getMessage(int errorCode) {
        // The superclass lookup still runs, but its result is discarded, so the code has no effect
        // on the returned text.
        super.getMessage(errorCode);
        return forcedExitMessage;
    }

    @NotNull
    @Override
    public String getErrorType() {
        return "ExitError";
    }
}
