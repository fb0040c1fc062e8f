package hik.pm.tool.permission;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A view-less fragment that asks for the permissions and hands the answer to the callback, then
 * removes itself.
 */
public final class PermissionFragment extends Fragment {
    static final String TAG = "hik.pm.tool.permission";
    static final int REQUEST_CODE = 0x5e;
    private List<String> permissions;
    private OnPermission callback;

    static void request(Activity activity, List<String> permissions, OnPermission callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // recreated by the system without its request: nothing to answer
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        List<String> denied = CustomPermissions.getDenied(getActivity(), permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
        } else {
            if (!granted.isEmpty()) {
                callback.onGranted(granted, false);
            }
            // "never": the user ticked "don't ask again", so the dialog won't show any more
            boolean never = false;
            for (String permission : denied) {
                never |= !shouldShowRequestPermissionRationale(permission);
            }
            callback.onDenied(denied, never);
        }
        callback = null;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
