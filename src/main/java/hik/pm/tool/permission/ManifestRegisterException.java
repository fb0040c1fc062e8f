/*
 * Unchecked exception for permissions missing from the manifest; a null group gives a generic
 * message, and otherwise the group name prefixes it.
 */
package hik.pm.tool.permission;

final class ManifestRegisterException extends RuntimeException {

    ManifestRegisterException(String permissionGroup) {
        super((permissionGroup == null ? "No permissions are registered in the manifest file" : permissionGroup +
                ": Permissions are not registered in the manifest file"));
    }
}
