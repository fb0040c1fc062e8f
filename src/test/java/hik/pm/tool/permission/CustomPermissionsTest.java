/*
 * Exercises CustomPermissions on a Robolectric activity. Permissions already granted are answered
 * synchronously, without any request. Missing permissions go through PermissionFragment: the
 * system request is captured as a started activity, and the fragment is then handed a result
 * directly. A permission the manifest lacks throws ManifestRegisterException.
 */
package hik.pm.tool.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomPermissionsTest {
    private final List<String> answers = new ArrayList<>();

    /**
     * Records every answer as text, so a test can compare the whole sequence of answers in one
     * assertion.
     */
    private final OnPermission callback = new OnPermission() {
        @Override
        public void onGranted(List<String> granted, boolean all) {
            answers.add("granted " + granted + " " + all);
        }

        @Override
        public void onDenied(List<String> denied, boolean never) {
            answers.add("denied " + denied);
        }
    };

    @Test
    public void grantedPermissionsAnswerAtOnceAndMissingOnesAreAskedFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CustomPermissions.isGranted(activity, Permission.Group.CAMERA));

        // Robolectric grants nothing by default; granting through the shadow application makes
        // camera count as held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(CustomPermissions.hasPermission(activity, Permission.Group.CAMERA));
        CustomPermissions.with(activity).permission(Permission.Group.CAMERA).request(callback);
        // The answer comes back immediately, with all true, because nothing was missing.
        assertEquals(Arrays.asList("granted [android.permission.CAMERA] true"), answers);

        answers.clear();
        CustomPermissions.with(activity).permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO).request(callback);
        // The request adds PermissionFragment through a transaction; running pending transactions
        // lets it issue the system request.
        activity.getFragmentManager().executePendingTransactions();
        String[] asked = shadowOf(activity).getNextStartedActivity()
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), Arrays.asList(asked));
        PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag(PermissionFragment.TAG);
        // Gives the fragment a mixed result: camera granted, audio denied.
        fragment.onRequestPermissionsResult(PermissionFragment.REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // A partial grant reports granted with all false, followed by a separate denied answer for
        // the rest.
        assertEquals(Arrays.asList("granted [android.permission.CAMERA] false", "denied [android.permission.RECORD_AUDIO]"), answers);
    }

    @Test(expected = ManifestRegisterException.class)
    public void aPermissionTheManifestLacksIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Not declared in the test manifest, so the request throws instead of asking.
        CustomPermissions.with(activity).permission(Manifest.permission.READ_CONTACTS).request(callback);
    }
}
