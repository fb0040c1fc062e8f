/*
 * Keeps a device-connect screen's views in step with a DeviceConnectNetworkViewModel. The view
 * model's tip-text field drives tipTv's text, its serial field drives titleTv, and isWireless
 * decides whether tipTv is shown. setViewModel, invalidateAll and the field callbacks only set
 * bits in mDirtyFlags and request a rebind: 1 = slot-0 tip field, 2 = slot-1 serial field, 4 =
 * view model replaced, 8 = full rebind. Each later executeBindings pass reads and clears those
 * bits and touches only the views whose inputs changed. The constructor calls invalidateAll last,
 * so the first pass sets up every view, including the fixed title-bar styling.
 */
package hik.pm.service.network.setting.databinding;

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

import hik.pm.service.network.setting.BR;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.ui.databinding.MyBindingAdapter;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel;
import hik.pm.service.network.setting.ui.widget.CannotSlidingViewpager;
import hik.pm.widget.titlebar.TitleBar;

public class ServiceNcDeviceConnectNetworkActivityBindingImpl extends ServiceNcDeviceConnectNetworkActivityBinding {

    /**
     * There are no included layouts, so mapBindings has nothing to resolve beyond plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have an id but no binding expression; viewPager goes to slot 4 of the
     * bindings array so the superclass can expose it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleTv;
    @NonNull
    private final TextView tipTv;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 8.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree into a five-slot array: 0 is the root LinearLayout, 1
     * the TitleBar, 2 and 3 the two text views, and 4 the viewPager found through sViewsWithIds.
     */
    public ServiceNcDeviceConnectNetworkActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private ServiceNcDeviceConnectNetworkActivityBindingImpl(DataBindingComponent bindingComponent, View root,
                                                             Object[] bindings) {
        // The 2 is the number of observable slots that updateRegistration may use, matching the
        // two cases in onFieldChange.
        super(bindingComponent, root, 2
                , (TitleBar) bindings[1]
                , (CannotSlidingViewpager) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already found these views by their tags, so the tags are cleared.
        // setRootTag then attaches this binding to the root view so it can be looked up from it.
        this.rootLayout.setTag(null);
        this.titleTv = (TextView) bindings[2];
        this.titleTv.setTag(null);
        this.tipTv = (TextView) bindings[3];
        this.tipTv.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass; without it the views stay unbound until some model
        // change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR. Bit 8 alone matches every mask in
            // executeBindings (0xc, 0xd, 0xe and 8), so it rebinds everything and also drops the
            // -1 start value.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit not yet consumed by executeBindings counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeviceConnectNetworkViewModel viewModel) {
        // The field is written before the dirty bit, so the pass triggered by requestRebind reads
        // the new model. Bit 4 matches masks 0xc, 0xd and 0xe, so all three model-driven bindings
        // refresh, but the title-bar block (bit 8 only) does not run again.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from updateRegistration in executeBindings: slot 0 holds the tip-text
        // field and slot 1 the serial field, whatever the handler names suggest. Any other slot
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFirstText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelSecondText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFirstText(ObservableField<String> ViewModelFirstText, int fieldId) {
        // Only whole-object notifications (BR._all) mark the slot dirty. Returning true makes the
        // framework request a rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecondText(ObservableField<String> ViewModelSecondText, int fieldId) {
        // The same rule applies to slot 1, setting bit 2 so that only titleTv's text (mask 0xe) is
        // recomputed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change arriving mid-pass sets fresh
        // bits and gets another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int viewModelIsWirelessViewVisibleViewGone = 0;
        ObservableField<String> viewModelFirstText = null;
        boolean viewModelIsWireless = false;
        ObservableField<String> viewModelSecondText = null;
        java.lang.String viewModelFirstTextViewModelFirstTextString = null;
        java.lang.String viewModelSecondTextViewModelSecondTextString = null;
        hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // isWireless is read only on bit 4 or 8. It is a plain getter with no registration, so
            // a later change in it shows only after setViewModel or invalidateAll. With a null
            // view model it stays false and tipTv is set to GONE.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isWireless
                    viewModelIsWireless = viewModel.isWireless();
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModelIsWireless) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }


                // read viewModelIsWireless ? View.VISIBLE : View.GONE
                viewModelIsWirelessViewVisibleViewGone = ((viewModelIsWireless) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0xd is bit 1, 4 or 8. Example: the tip field changes and onFieldChange sets bit
            // 1; 1 & 0xd is nonzero while 1 & 0xc and 1 & 0xe are zero, so only tipTv's text is
            // rebound.
            if ((dirtyFlags & 0xdL) != 0) {


                // read viewModel != null ? viewModel.getTipText() : null
                viewModelSecondText = ((viewModel != null) ? viewModel.getTipText() : null);

                // Re-registers slot 0 on the current field, or clears the slot when it is null, so
                // a replaced view model's old field stops triggering rebinds.
                updateRegistration(0, viewModelSecondText);


                if (viewModelSecondText != null) {
                    // read viewModel.getTipText().get()
                    viewModelSecondTextViewModelSecondTextString = viewModelSecondText.get();
                }
            }
            // Mask 0xe is bit 2, 4 or 8; the serial field is registered in slot 1 and its value
            // becomes titleTv's text.
            if ((dirtyFlags & 0xeL) != 0) {


                // read viewModel != null ? viewModel.getDeviceSerial() : null
                viewModelFirstText = ((viewModel != null) ? viewModel.getDeviceSerial() : null);

                updateRegistration(1, viewModelFirstText);


                if (viewModelFirstText != null) {
                    // read viewModel.getDeviceSerial().get()
                    viewModelFirstTextViewModelFirstTextString = viewModelFirstText.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With no view model or an unset field the value is null, and titleTv is left without
            // text.
            TextViewBindingAdapter.setText(this.titleTv, viewModelFirstTextViewModelFirstTextString);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.tipTv.setVisibility(viewModelIsWirelessViewVisibleViewGone);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.tipTv, viewModelSecondTextViewModelSecondTextString);
        }
        // Bit 8 only: the back icon, white style and enabled state are applied once per full
        // rebind, never on field or view model changes.
        if ((dirtyFlags & 8L) != 0) {

            MyBindingAdapter.setBackIcon(this.titleBar, true);
            MyBindingAdapter.setTitleBarWhite(this.titleBar, true);
            MyBindingAdapter.setTitleBarEnabled(this.titleBar, true);
        }
    }
}
