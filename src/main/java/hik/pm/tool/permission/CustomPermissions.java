/*
 * A fluent builder collects permission names into one list. request then checks that every name is
 * declared in the app manifest, finds the ones not yet granted, and either answers at once or
 * hands the whole list to a view-less fragment. The static isGranted and hasPermission helpers
 * share getDenied, which PermissionFragment also calls after the dialog to split granted names
 * from denied ones.
 */
package hik.pm.tool.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permissions: {@code with(activity).permission(...).request(callback)} asks for the ones
 * not granted yet through {@link PermissionFragment}; a permission that the manifest does not
 * declare throws {@link ManifestRegisterException}.
 */
public final class CustomPermissions {
    private final Activity activity;
    /**
     * Names keep their order, and duplicates are kept, so a name added twice reaches the callback
     * and the request twice.
     */
    private final List<String> permissions = new ArrayList<>();

    private CustomPermissions(Activity activity) {
        this.activity = activity;
    }

    public static CustomPermissions with(Activity activity) {
        return new CustomPermissions(activity);
    }

    public CustomPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public CustomPermissions permission(String[] permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Each inner array is appended in turn; for example {Group.STORAGE, Group.CAMERA} adds three
     * names.
     */
    public CustomPermissions permission(String[][] groups) {
        for (String[] group : groups) {
            permission(group);
        }
        return this;
    }

    /**
     * All granted already: onGranted(all, true) at once; else the system dialog is shown and the
     * callback gets its answer.
     */
    public void request(OnPermission callback) {
        // Runs first, so an undeclared name throws before any dialog; even with an empty list it
        // throws when the manifest declares no permissions at all.
        checkManifest(activity, permissions);
        List<String> denied = getDenied(activity, permissions);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
        } else {
            // The full list, not only the denied names, goes to the fragment, which checks each
            // name again after the dialog.
            PermissionFragment.request(activity, new ArrayList<>(permissions), callback);
        }
    }

    public static boolean isGranted(Context context, String permission) {
        return isGranted(context, new String[]{permission});
    }

    public static boolean isGranted(Context context, String[] permissions) {
        // An empty array counts as granted, because no name can be denied.
        return getDenied(context, Arrays.asList(permissions)).isEmpty();
    }

    public static boolean hasPermission(Context context, String permission) {
        return isGranted(context, permission);
    }

    public static boolean hasPermission(Context context, String[] permissions) {
        return isGranted(context, permissions);
    }

    static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static void checkManifest(Context context, List<String> permissions) {
        // A package that cannot be found leaves this list empty, which is then reported the same
        // way as a manifest that declares nothing.
        List<String> declared = Collections.emptyList();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared = Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (declared.isEmpty()) {
            // Null stands for "nothing is declared at all", as opposed to one missing name.
            throw new ManifestRegisterException(null);
        }
        for (String permission : permissions) {
            // Stops at the first undeclared name, so only that one is reported even if more are
            // missing.
            if (!declared.contains(permission)) {
                throw new ManifestRegisterException(permission);
            }
        }
    }
}
