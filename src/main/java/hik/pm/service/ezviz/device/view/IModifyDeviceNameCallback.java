/*
 * Callback that receives a device's previous name and its new name.
 */
package hik.pm.service.ezviz.device.view;

public interface IModifyDeviceNameCallback {
	void onNameModified(String oldName, String newName);
}
