/*
 * Holds constant arrays of permission names to pass to CustomPermissions.permission(String[]); the
 * private constructors keep both classes from being instantiated. STORAGE asks for read and write
 * together.
 */
package hik.pm.tool.permission;

import android.Manifest;

/**
 * The permissions that are asked for together.
 */
public final class Permission {
    private Permission() {
    }

    public static final class Group {
        private Group() {
        }

        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] CAMERA = {
                Manifest.permission.CAMERA
        };
    }
}
