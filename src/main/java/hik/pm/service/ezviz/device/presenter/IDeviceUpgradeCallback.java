/*
 * Receives the upgrade presenter's outcomes: an upgrade on offer, no upgrade needed, or a
 * refreshed version.
 */
package hik.pm.service.ezviz.device.presenter;

public interface IDeviceUpgradeCallback {
    void onUpgradeAvailable(String newestVersion, String currentVersion);

    void onUpgradeCancelled();

    void onNoUpgradeNeeded(String currentVersion);

    void onVersionUpdated(String version);
}
