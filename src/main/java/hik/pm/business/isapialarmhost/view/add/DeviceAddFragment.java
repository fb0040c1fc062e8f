/*
 * Shows the device type list as a full-width dialog anchored to the bottom of the screen, with no
 * title bar. It can be closed by tapping outside it and uses the bottom animation style.
 */
package hik.pm.business.isapialarmhost.view.add;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import hik.pm.business.isapialarmhost.R;

public class DeviceAddFragment extends DialogFragment {
    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.business_isah_BottomDialog);

        // The title feature has to be requested before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.business_isah_activity_devicetypeselect);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.business_isah_AnimBottom);
        // The changed window attributes take effect only when written back with setAttributes.
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.BOTTOM;
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
        configureWindow(dialog);
        return dialog;
    }

    private void configureWindow(Dialog dialog) {

    }
}
