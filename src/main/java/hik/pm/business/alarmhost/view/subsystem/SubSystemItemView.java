/*
 * Row view for one subsystem of an alarm host. The stay, out and disarm click listeners lock its
 * buttons and call the presenter. The presenter answers through the ISubSystemView callbacks here,
 * which unlock the buttons, redraw the arm state and notify the optional OnStatusChangedListener.
 * Arm state is read from alarmHostModel, while the alarm count reads the current model from
 * AlarmHostViewModelManager; both are looked up by subSystemNo. presenter, alarmHostModel and
 * subSystemNo are package fields that must be set before any click or refresh.
 */
package hik.pm.business.alarmhost.view.subsystem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.alarmhost.presenter.alarmhost.IAlarmHostItemContract;
import hik.pm.business.alarmhost.presenter.area.AlarmAreaViewModel;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.alarmhost.presenter.subsystem.ISubSystemContract;
import hik.pm.business.alarmhost.presenter.subsystem.SubSystemViewModel;
import hik.pm.business.alarmhost.view.manager.AlarmHostItemViewManager;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

import java.util.List;

public class SubSystemItemView extends LinearLayout
                               implements ISubSystemContract.ISubSystemView {

    private LinearLayout stayLayout;
    private LinearLayout outLayout;
    private LinearLayout disarmLayout;
    private ImageView modeImage;
    private TextView stateText;
    private ImageView stateIcon;

    private LinearLayout alarmCountLayout;
    private TextView alarmCountText;
    /**
     * This count restarts from zero on each refreshAlarmCount call.
     */
    private int alarmAreaCount;

    /**
     * Package-visible so the click listeners can pass this number to the presenter.
     */
    int subSystemNo;

    /**
     * 加载进度Toast
     */
    private MaterialLoadingSweetToast loadingToast;

    /**
     * Also package-visible because the click listeners read these two fields directly.
     */
    ISubSystemContract.ISubSystemPresenter presenter;
    AlarmHostViewModel alarmHostModel;

    private OnStatusChangedListener statusChangedListener;
    public SubSystemItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubSystemItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getSubSystemNo() {
        return subSystemNo;
    }

    /**
     * 设置留守布防、外出布防、撤防及报警计数区域是否可点击，防止重复点击
     * @param flag 点击标识
     */
    final void setBtnClickable(boolean flag) {
        // Every presenter result callback below calls this with true, so the buttons stay locked
        // from a click until a result arrives.
        stayLayout.setClickable(flag);
        outLayout.setClickable(flag);
        disarmLayout.setClickable(flag);
        alarmCountLayout.setClickable(flag);
    }

    public void refreshAlarmCount() {
        alarmAreaCount = 0;
        SubSystemViewModel subSystemViewModel = AlarmHostViewModelManager.getInstance().
                getCurrentViewModel().getSubSystemById(subSystemNo);
        // If the subsystem is not found, or its area list is null, the badge keeps its previous
        // visibility and text even though the count was reset.
        if (subSystemViewModel != null) {
            List<AlarmAreaViewModel> areas = subSystemViewModel.getAlarmAreas();
            if (areas == null) {
                return;
            }
            for (AlarmAreaViewModel areaViewModel : areas) {
                // Only areas whose arm status equals 1 are counted.
                if (areaViewModel.getArmStatus() == 1) {
                    alarmAreaCount++;
                }
            }
            if (alarmAreaCount > 0) {
                alarmCountLayout.setVisibility(VISIBLE);
                // The count is written first and then replaced when it exceeds 99. For example, 99
                // shows "99" and 100 shows "99+".
                alarmCountText.setText(String.valueOf(alarmAreaCount));
                if (alarmAreaCount > 99) {
                    alarmCountText.setText("99+");
                }
            } else {
                alarmCountLayout.setVisibility(GONE);
            }
        }
    }

    public void refreshArmState() {
        // The host's main list item, if one is registered for this serial, is refreshed first so
        // it matches the new state.
        IAlarmHostItemContract.IAlarmHostItemView mainItem = AlarmHostItemViewManager.getInstance().getView(alarmHostModel.getDeviceSerial());
        if (mainItem != null) {
            mainItem.refreshState();
        }
        SubSystemViewModel subSystemViewModel = alarmHostModel.getSubSystemById(subSystemNo);
        // Arming mode 0 takes priority over status. Otherwise status 1 or 2 shows the out state
        // and 3 shows the stay state, while any other status leaves the selection and images as
        // they were.
        if (subSystemViewModel.getArmingMode() == 0) {
            stayLayout.setSelected(false);
            outLayout.setSelected(false);
            disarmLayout.setSelected(true);
            modeImage.setImageResource(R.mipmap.business_ah_state_mode_disarm_bg);
            stateText.setText(R.string.business_ah_kDisarmed);
            stateIcon.setImageResource(R.mipmap.business_ah_state_disarming_bg);
        } else if (subSystemViewModel.getStatus() == 1 ||
                    subSystemViewModel.getStatus() == 2) {
            stayLayout.setSelected(false);
            outLayout.setSelected(true);
            disarmLayout.setSelected(false);
            modeImage.setImageResource(R.mipmap.business_ah_state_mode_out_bg);
            stateText.setText(R.string.business_ah_kOutSideArm);
            stateIcon.setImageResource(R.mipmap.business_ah_state_arming_bg);
        } else if (subSystemViewModel.getStatus() == 3) {
            stayLayout.setSelected(true);
            outLayout.setSelected(false);
            disarmLayout.setSelected(false);
            modeImage.setImageResource(R.mipmap.business_ah_state_mode_stay_bg);
            stateText.setText(R.string.business_ah_kStayHomeArm);
            stateIcon.setImageResource(R.mipmap.business_ah_state_arming_bg);
        }
    }

    @Override
    public void showErrorToast(String errorMsg) {
        new ErrorSweetToast(getContext()).enableDefaultTimeout().setTitle(errorMsg).show();
    }

    @Override
    public void showLoading(String msg) {
        // Only the most recently created toast is kept, so hideLoading dismisses that one.
        loadingToast = new MaterialLoadingSweetToast(getContext());
        loadingToast.setCancelableByBack(false);
        // An empty message becomes a null title rather than an empty string.
        loadingToast.setTitle(TextUtils.isEmpty(msg) ? null : msg);
        loadingToast.show();
    }

    @Override
    public void hideLoading() {
        if (loadingToast != null) {
            loadingToast.dismiss();
        }
    }

    @Override
    public void onSetupSuccess() {
        setBtnClickable(true);
        refreshArmState();
        if (statusChangedListener != null) {
            statusChangedListener.onStatusChanged();
        }
    }

    @Override
    public void onArmSuccess() {
        setBtnClickable(true);
        refreshArmState();
        if (statusChangedListener != null) {
            statusChangedListener.onStatusChanged();
        }
    }

    @Override
    public void showSetupError(String str) {
        setBtnClickable(true);
        showErrorToast(str);
    }

    @Override
    public void onCloseSuccess() {
        setBtnClickable(true);
        refreshArmState();
        // A successful close is reported through onStatusFailed, not onStatusChanged, so listeners
        // must handle it there.
        if (statusChangedListener != null) {
            statusChangedListener.onStatusFailed();
        }
    }

    @Override
    public void showCloseError(String errorMsg) {
        setBtnClickable(true);
        showErrorToast(errorMsg);
    }

    @Override
    public void refreshList() {
        // Asks the presenter to reload data for this device and subsystem.
        presenter.refreshView(alarmHostModel.getDeviceSerial(), subSystemNo);
    }

    @Override
    public void showDetailError(String str) {
        setBtnClickable(true);
        showErrorToast(str);
    }

    @Override
    public void setArmed(boolean isArmed) {
        // When isArmed is true, a warning dialog with a confirm button explains that the tamper
        // cannot be cleared. In both cases the alarm count is refreshed, but onTamperCleared fires
        // only when isArmed is false.
        setBtnClickable(true);
        if (isArmed) {
            new WarningSweetDialog(getContext())
                    .setTitleTextRes(R.string.business_ah_kTamperCannotClear)
                    .setRightButton(getResources().getString(R.string.business_ah_kConfirm), true, new SweetDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetDialog sweetDialog) {
                            sweetDialog.dismiss();
                        }
                    })
                    .show();
        }
        refreshAlarmCount();
        if (!isArmed && statusChangedListener != null) {
            statusChangedListener.onTamperCleared();
        }
    }

    @Override
    public boolean isActive() {
        // This always returns false regardless of whether the view is attached.
        return false;
    }

    @Override
    public void setPresenter(ISubSystemContract.ISubSystemPresenter presenter) {
    }

    public void setStatusChangedListener(OnStatusChangedListener l) {
        statusChangedListener = l;
    }

    public interface OnStatusChangedListener {
        void onStatusChanged();
        void onStatusFailed();
        void onTamperCleared();
    }
}
