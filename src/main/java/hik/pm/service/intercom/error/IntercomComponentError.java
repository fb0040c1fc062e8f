/*
 * Lazily creates one shared error table for the intercom component, mapping integer error codes to
 * localized messages loaded from string resources, and reports its type name to the BaseGaiaError
 * base.
 */
package hik.pm.service.intercom.error;

import android.util.SparseArray;

import com.dalsabex.cmp.function.intercom.R;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

public class IntercomComponentError extends BaseGaiaError {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance, its
     * filled message table included.
     */
    private static volatile IntercomComponentError instance;
    private final SparseArray<String> messages = new SparseArray<>();

    public static IntercomComponentError getInstance() {
        if (null == instance) {
            synchronized (IntercomComponentError.class) {
                if (null == instance) {
                    instance = new IntercomComponentError();
                }
            }
        }
        return instance;
    }

    @Override
    public SparseArray<String> getMessages() {
        return messages;
    }

    @Override
    public String getErrorType() {
        return "IntercomComponentError";
    }

    private IntercomComponentError() {
        populateMessages();
    }

    /**
     * Codes 3, 5 and 6 each get a message from resources; any other code has no entry in the
     * SparseArray.
     */
    private void populateMessages() {
        messages.put(3, getResourceString(R.string.service_intercom_component_kErrorNoRecordAudioPermission));
        messages.put(5, getResourceString(R.string.service_intercom_component_kErrorIntercomException));
        messages.put(6, getResourceString(R.string.service_intercom_component_kErrorIntercomTimeout));
    }
}
