/*
 * Builds a dialog with no title that shows the device-type selection layout, anchored to the
 * bottom of the screen at full width and content height. It uses the bottom-slide animation style
 * and closes when the user touches outside it.
 */
package hik.pm.business.alarmhost.view.add;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import hik.pm.business.alarmhost.R;

public class DeviceAddFragment extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Dialog is created directly with the bottom-dialog theme instead of being inflated
        // through onCreateView.
        final Dialog dialog = new Dialog(getActivity(), R.style.business_ah_BottomDialog);
        //设置布局
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.business_ah_activity_devicetypeselect);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        //设置dialog显示动画
        window.setWindowAnimations(R.style.business_ah_AnimBottom);

        //设置dialog的位置和大小
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity and size only take effect once the modified attributes are written back with
        // setAttributes below.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        setupWindow(dialog);

        return dialog;
    }

    private void setupWindow(Dialog dialog) {

    }
}
