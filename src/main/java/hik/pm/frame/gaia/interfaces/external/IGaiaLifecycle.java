package hik.pm.frame.gaia.interfaces.external;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Lifecycle callback methods under the framework of Gaia.
 */

public interface IGaiaLifecycle {
    /**
     * Receives the Application itself, which the annotation marks as never null.
     */
    void onAppCreate(@NonNull Application context);
}
