/*
 * Abstract OnNetworkStatusListener that adds no members; subclasses supply any listener methods.
 */
package hik.pm.service.network.setting.ui.networkmode;

public abstract class NetworkModeAdapter implements OnNetworkStatusListener {
}
