package hik.pm.business.isapialarmhost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.AlarmHostStateViewModel;
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.widget.titlebar.TitleBar;

/**
 * Dirty bits: 0x1 mobile, 0x2 flow, 0x4 percent, 0x8 wifi, 0x10 wire and 0x20 power, each tied to
 * the observable with the same local field id. 0x40 marks a new view model and 0x80 a full rebind,
 * which also sets up the title bar.
 */
public class BusinessIsahAlarmHostStateActivityBindingImpl extends BusinessIsahAlarmHostStateActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so a pending check is true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout statusContainer;
    @NonNull
    private final TextView wifiStatusView;
    @NonNull
    private final TextView mobileStatusView;
    @NonNull
    private final TextView wireStatusView;
    @NonNull
    private final TextView flowStatusView;
    @NonNull
    private final TextView percentStatusView;
    @NonNull
    private final TextView powerStatusView;

    public BusinessIsahAlarmHostStateActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: index 0 is the container, 1 the title bar and 2 to 7 the six status texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private BusinessIsahAlarmHostStateActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed fields, ids 0 to 5, matching the cases in onFieldChange and the
        // updateRegistration indices.
        super(bindingComponent, root, 6
                , (TitleBar) bindings[1]
        );
        this.statusContainer = (LinearLayout) bindings[0];
        // The tag was only needed to find this view in mapBindings.
        this.statusContainer.setTag(null);
        this.wifiStatusView = (TextView) bindings[2];
        this.wifiStatusView.setTag(null);
        this.mobileStatusView = (TextView) bindings[3];
        this.mobileStatusView.setTag(null);
        this.wireStatusView = (TextView) bindings[4];
        this.wireStatusView.setTag(null);
        this.flowStatusView = (TextView) bindings[5];
        this.flowStatusView.setTag(null);
        this.percentStatusView = (TextView) bindings[6];
        this.percentStatusView.setTag(null);
        this.powerStatusView = (TextView) bindings[7];
        this.powerStatusView.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs. 0x80 alone passes every mask below, because each mask
            // includes 0x80, so all six texts and the title bar are set.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AlarmHostStateViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x40 is in every text mask, so a new model rereads all six fields and re-registers
            // their listeners.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // These ids must match the updateRegistration indices in executeBindings. An unknown
            // id returns false and requests no rebind.
            case 0:
                return onChangeMobileStatus((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeFlowStatus((ObservableField<String>) object, fieldId);
            case 2:
                return onChangePercentStatus((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeWifiStatus((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeWireStatus((ObservableField<String>) object, fieldId);
            case 5:
                return onChangePowerStatus((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMobileStatus(ObservableField<String> mobileStatus, int fieldId) {
        // Only a whole-object change (BR._all) marks the text dirty. Any other property id returns
        // false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlowStatus(ObservableField<String> flowStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePercentStatus(ObservableField<String> percentStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWifiStatus(ObservableField<String> wifiStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWireStatus(ObservableField<String> wireStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePowerStatus(ObservableField<String> powerStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during binding sets fresh
        // bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mobileStatusText = null;
        String flowStatusText = null;
        String percentStatusText = null;
        String wifiStatusText = null;
        String wireStatusText = null;
        AlarmHostStateViewModel viewModel = this.mViewModel;
        String powerStatusText = null;
        ObservableField<String> viewModelMobileStatus = null;
        ObservableField<String> viewModelWifiStatus = null;
        ObservableField<String> viewModelFlowStatus = null;
        ObservableField<String> viewModelPowerStatus = null;
        ObservableField<String> viewModelWireStatus = null;
        ObservableField<String> viewModelPercentStatus = null;

        // 0xff covers all eight bits, so any pending change enters this block.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 = 0x80 | 0x40 | 0x1, so the mobile text is reread on a full rebind, a new model
            // or a mobile field change.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getMobileStatus()
                    viewModelMobileStatus = viewModel.getMobileStatus();
                }
                // Called even with null, so a listener left on the previous model's field is
                // dropped when the model is cleared or replaced.
                updateRegistration(0, viewModelMobileStatus);


                // With no model or no field the text stays null, and the view is then given null
                // text.
                if (viewModelMobileStatus != null) {
                    // read viewModel.getMobileStatus().get()
                    mobileStatusText = viewModelMobileStatus.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getFlowStatus()
                    viewModelFlowStatus = viewModel.getFlowStatus();
                }
                updateRegistration(1, viewModelFlowStatus);


                if (viewModelFlowStatus != null) {
                    // read viewModel.getFlowStatus().get()
                    flowStatusText = viewModelFlowStatus.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPercentStatus()
                    viewModelPercentStatus = viewModel.getPercentStatus();
                }
                updateRegistration(2, viewModelPercentStatus);


                if (viewModelPercentStatus != null) {
                    // read viewModel.getPercentStatus().get()
                    percentStatusText = viewModelPercentStatus.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getWifiStatus()
                    viewModelWifiStatus = viewModel.getWifiStatus();
                }
                updateRegistration(3, viewModelWifiStatus);


                if (viewModelWifiStatus != null) {
                    // read viewModel.getWifiStatus().get()
                    wifiStatusText = viewModelWifiStatus.get();
                }
            }
            // 0xd0 = 0x80 | 0x40 | 0x10 for the wire text.
            if ((dirtyFlags & 0xd0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getWireStatus()
                    viewModelWireStatus = viewModel.getWireStatus();
                }
                updateRegistration(4, viewModelWireStatus);


                if (viewModelWireStatus != null) {
                    // read viewModel.getWireStatus().get()
                    wireStatusText = viewModelWireStatus.get();
                }
            }
            // 0xe0 = 0x80 | 0x40 | 0x20 for the power text.
            if ((dirtyFlags & 0xe0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPowerStatus()
                    viewModelPowerStatus = viewModel.getPowerStatus();
                }
                updateRegistration(5, viewModelPowerStatus);


                if (viewModelPowerStatus != null) {
                    // read viewModel.getPowerStatus().get()
                    powerStatusText = viewModelPowerStatus.get();
                }
            }
        }
        // Only views whose bits are set are touched; an untouched text keeps its current value.
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.wifiStatusView, wifiStatusText);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.mobileStatusView, mobileStatusText);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.wireStatusView, wireStatusText);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.flowStatusView, flowStatusText);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.percentStatusView, percentStatusText);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.powerStatusView, powerStatusText);
        }
        // Title bar setup depends only on 0x80, so replacing the view model leaves it as it is.
        if ((dirtyFlags & 0x80L) != 0) { // InitSetBinding

            MyBindingAdapter.setTitleBarVisible(titleBar, false);
        }
        if ((dirtyFlags & 0x80L) != 0) { // InitSetBinding

            titleBar.setLeftVisible(true);
        }
        if ((dirtyFlags & 0x80L) != 0) { // InitSetBinding

            MyBindingAdapter.setViewVisible(titleBar, true);
        }
        if ((dirtyFlags & 0x80L) != 0) { // InitSetBinding

            MyBindingAdapter.setTitleBarTitle(titleBar, titleBar.getResources().getString(R.string.business_isah_kAlarmHostStatus));
        }
    }
}
