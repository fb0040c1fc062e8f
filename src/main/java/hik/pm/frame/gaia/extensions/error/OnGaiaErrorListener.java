package hik.pm.frame.gaia.extensions.error;

/**
 * Listener for handling error from Gaia frame.
 */
public interface OnGaiaErrorListener {
    /**
     * Implementations receive the ErrorPair describing the failure and decide how to react to it.
     */
    void onError(ErrorPair errorPair);
}
