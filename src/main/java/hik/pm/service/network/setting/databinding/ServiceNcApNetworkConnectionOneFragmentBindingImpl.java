/*
 * Drives a fragment view from DeviceConnectNetworkViewModel: the ssid and password texts, an image
 * resource for pointImage, and tip text visibility. Each observable the model exposes is watched
 * in its own slot, and a notification sets that slot's dirty bit. executeBindings then refreshes
 * only the views whose mask holds a set bit. Both buttons' callbacks arrive in onViewClick with
 * their own source id and end in the same model call.
 */
package hik.pm.service.network.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.service.network.setting.BR;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.ui.databinding.MyBindingAdapter;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel;
import hik.pm.service.network.setting.ui.widget.SmoothCheckBox;

/**
 * Binds ssid, password, icon and tip visibility from DeviceConnectNetworkViewModel. Clicks on
 * connectButton and confirmButton go to its onClick. Bits 0x1 to 0x4 and 0x80 are the observable
 * fields, 0x8 means the model was replaced, and 0x10 means a full rebind.
 */
public class ServiceNcApNetworkConnectionOneFragmentBindingImpl extends ServiceNcApNetworkConnectionOneFragmentBinding implements hik.pm.service.network.setting.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includes;
  
    private static final SparseIntArray sViewsWithIds;
    static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id; indices 0 to 6 belong to tagged views assigned in
        // the constructor, so mapBindings gets an array of size 9.
        sViewsWithIds.put(R.id.netWorkPoint, 7);
        sViewsWithIds.put(R.id.checkbox, 8);
    }
    // views
  
    private final FrameLayout rootLayout;
    private final ImageView pointImage;
    private final Button confirmButton;
    // listeners
    private final android.view.View.OnClickListener confirmClickListener;
    /**
     * Created once in the constructor with source id 1, as confirmClickListener is with id 2;
     * onViewClick switches on these ids to tell the buttons apart.
     */
    @Nullable
    private final android.view.View.OnClickListener checkClickListener;

    public ServiceNcApNetworkConnectionOneFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
    }
    private ServiceNcApNetworkConnectionOneFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots: 0 is ssid, 1 is password, 2 is icon and 3 is tip text, the same order
        // used by a() and updateRegistration.
        super(bindingComponent, root, 4
            , (SmoothCheckBox) bindings[8]
            , (Button) bindings[4]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        // Clears the tag mapBindings used to find this bound view, as is done for each bound view
        // below.
        this.connectButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pointImage = (ImageView) bindings[1];
        this.pointImage.setTag(null);
        this.confirmButton = (Button) bindings[6];
        this.confirmButton.setTag(null);
        this.ssidText.setTag(null);
        this.tipText.setTag(null);
        this.passwordText.setTag(null);
        setRootTag(root);
        // listeners
        confirmClickListener = new hik.pm.service.network.setting.generated.callback.OnClickListener(this, 2);
        checkClickListener = new hik.pm.service.network.setting.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 lies in every mask checked later (0x9f, 0x19, 0x1a, 0x1c, 0x98 and
                // 0x10), so one full pass refreshes all four bound values and attaches both click
                // listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeviceConnectNetworkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in every data mask but not in the 0x10 listener check; the listeners read
            // this.viewModel at click time, so a new model needs no reattachment.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSsid((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelIcon((ObservableInt) object, fieldId);
            case 3 :
                // Slot 3 is registered with whatever getTipText returns, so it is handled through
                // the general Observable type.
                return onChangeViewModelTipText((androidx.databinding.Observable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTipText(androidx.databinding.Observable ViewModelTipText, int fieldId) {
        // Bit 0x80 is part of mask 0x98 only, so a tip text change refreshes tip visibility and
        // nothing else.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSsid(ObservableField<String> ViewModelSsid, int fieldId) {
        // Example: an ssid change sets 0x1; of the masks only 0x9f and 0x19 contain it, so
        // ssidText is the only view rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(ObservableField<String> ViewModelPassword, int fieldId) {
        // A password change sets 0x2, which is in 0x9f and 0x1a, so only passwordText is
        // rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIcon(ObservableInt ViewModelIcon, int fieldId) {
        // An icon change sets 0x4, which is in 0x9f and 0x1c, so only pointImage gets a new
        // resource.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when the model or a field is null: icon 0, null strings,
        // and a tip that ends up GONE because viewModelTipVisible starts false.
        int viewModelIconGet = 0;
        int viewModelTipVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelSsidGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSsid = null;
        hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableInt viewModelIcon = null;
        java.lang.String viewModelPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        boolean viewModelTipVisible = false;

        // 0x9f covers every bit except 0x20 and 0x40, which are set only on the local copy inside
        // this block.
        if ((dirtyFlags & 0x9fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ssid
                        viewModelSsid = viewModel.getWifiSsid();
                    }
                    // Re-pointing slot 0 here stops a replaced model's old ssid field from
                    // triggering this binding; a null field simply removes the listener.
                    updateRegistration(0, viewModelSsid);

                    if (viewModelSsid != null) {
                        // read the ssid value
                        viewModelSsidGet = viewModelSsid.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getWifiPassword();
                    }
                    updateRegistration(1, viewModelPassword);

                    if (viewModelPassword != null) {
                        // read the password value
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.getImageResId();
                    }
                    updateRegistration(2, viewModelIcon);

                    if (viewModelIcon != null) {
                        // read the icon value
                        viewModelIconGet = viewModelIcon.get();
                    }
            }
            // tipText is registered in slot 3, so the tip updates when the model is replaced, on a
            // full rebind, or when the tip text changes (0x98).
            if ((dirtyFlags & 0x98L) != 0) {

                    // Registers slot 3 before reading, so the current tip field is watched; a null
                    // model clears the slot.
                    updateRegistration(3, viewModel != null ? viewModel.getTipText() : null);
                    // Visible means non-empty: a null or empty tip gives false and GONE, while
                    // "abc" gives true and VISIBLE.
                    if (viewModel != null) {
                        // read viewModel.tipVisible
                        viewModelTipVisible = !android.text.TextUtils.isEmpty(viewModel.getTipText().get());
                    }
                if((dirtyFlags & 0x98L) != 0) {
                    if(viewModelTipVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read viewModel.tipVisible ? View.VISIBLE : View.GONE
                    viewModelTipVisibleViewVISIBLEViewGONE = ((viewModelTipVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a full rebind, since neither listener depends on bound data.
            this.connectButton.setOnClickListener(checkClickListener);
            this.confirmButton.setOnClickListener(confirmClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The icon goes to MyBindingAdapter as an int resource id; 0 is passed when the model
            // or its icon field is null.
            MyBindingAdapter.setImageResource(this.pointImage, viewModelIconGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.ssidText, viewModelSsidGet);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            this.tipText.setVisibility(viewModelTipVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.passwordText, viewModelPasswordGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            case 1: {
                // Copies the field once so the null check and the call use the same model; with no
                // model the click is dropped.
                hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onNextClick(callbackArg_0);
                }
                break;
            }
            // Source id 2 comes from confirmButton and calls the same onNextClick as id 1, passing
            // the clicked view.
            case 2: {
                hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onNextClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ssid
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel.icon
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.tipVisible ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.tipVisible ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.tipText
    flag mapping end*/
}
