package hik.pm.service.cb.network.business.external;

/**
 * Outcome callbacks for a configuration run; failure carries no error detail.
 */
public interface OnNetworkConfigListener {
    /**
     * On config success.
     */
    void onConfigSuccess();

    /**
     * On config failure.
     */
    void onConfigFailure();
}
