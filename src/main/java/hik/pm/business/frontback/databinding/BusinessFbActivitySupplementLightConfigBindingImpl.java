/*
 * Binds a SupplementLightViewModel to the supplement light settings screen. setViewModel and four
 * observable callbacks set bits in mDirtyFlags, and executeBindings reads only the dirty model
 * values. It uses them to set the visibility of the list and the light layout and the maximum of
 * the seek bar. Local ids 0 to 3 are the two Boolean observables and the two brightness ints, and
 * each is re-registered during binding. The model itself is stored but not registered, so it
 * reaches the views only through setViewModel, invalidateAll or those observables.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.device.viewmodel.SupplementLightViewModel;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessFbActivitySupplementLightConfigBindingImpl extends BusinessFbActivitySupplementLightConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; titleBar, lightSwitchLayout and lightSwitch are found by
        // id into slots 4 to 6, and the rest are found by binding tag.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.lightSwitchLayout, 5);
        sViewsWithIds.put(R.id.lightSwitch, 6);
    }
    // one bit per observed field or the view model; 0x20 rebinds everything
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public BusinessFbActivitySupplementLightConfigBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                                  @NonNull View root) {
        // Seven slots: 0 is the root, 1 the recycler, 2 the light layout, 3 the seek bar, and 4 to
        // 6 are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BusinessFbActivitySupplementLightConfigBindingImpl(DataBindingComponent bindingComponent,
                                                                   View root, Object[] bindings) {
        // The local field count of 4 covers ids 0 to 3 used in onFieldChange; the switch and its
        // row are stored but never written by this class.
        super(bindingComponent, root, 4
                , (LinearLayout) bindings[2]
                , (SeekBar) bindings[3]
                , (SwitchCompat) bindings[6]
                , (RelativeLayout) bindings[5]
                , (RecyclerView) bindings[1]
                , (TitleBar) bindings[4]

        );
        this.lightLayout.setTag(null);
        this.brightnessSeekBar.setTag(null);
        // The root LinearLayout stays private because the binding only clears its tag.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);

        setRootTag(root);
        // This runs last so the first pass covers every view after all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask used below, so this forces all three views to refresh on
                // the next pass.
                mDirtyFlags = 0x20L;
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
    public void setViewModel(@Nullable SupplementLightViewModel viewModel) {
        // Bit 0x10 appears in each of the masks 0x31, 0x32 and 0x3c, so a new model refreshes all
        // three views.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids are the ones handed to updateRegistration in executeBindings: 0 is the light
        // switch, 1 auto mode, 2 brightness and 3 brightness max.
        switch (localFieldId) {
            case 0 :
                return onChangeLightSwitch((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeAutoMode((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeBrightness((ObservableInt) object, fieldId);
            case 3 :
                return onChangeBrightnessMax((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification sets the bit; other field ids are ignored, and the same
     * rule holds for the three handlers below.
     */
    private boolean onChangeLightSwitch(ObservableField<Boolean> LightSwitch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoMode(ObservableField<Boolean> AutoMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBrightness(ObservableInt Brightness, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBrightnessMax(ObservableInt BrightnessMax, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so changes during this pass schedule the
        // next one instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int brightnessRange = 0;
        boolean lightSwitchGet = false;
        boolean autoModeGet = false;
        int recyclerViewVISIBLE = 0;
        int lightLayoutVISIBLE = 0;
        ObservableField<java.lang.Boolean> viewModelLightSwitch = null;
        ObservableField<java.lang.Boolean> viewModelAutoMode = null;
        hik.pm.business.frontback.device.viewmodel.SupplementLightViewModel viewModel = this.viewModel;
        ObservableInt viewModelBrightness = null;
        ObservableInt viewModelBrightnessMax = null;
        int brightnessValue = 0;
        int brightnessMaxValue = 0;

        // 0x3f covers every bit the class sets, so a pass with nothing dirty does no reads.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is a full rebind, a new model, or a change in the light switch observable.
            if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.lightSwitch
                            viewModelLightSwitch = viewModel.getLightOnVisible();
                        }
                        // Re-registered on each pass so id 0 tracks the model's current object; a
                        // null object unregisters it and leaves the recycler hidden.
                        updateRegistration(0, viewModelLightSwitch);


                        // read viewModel.lightSwitch.get(), null as false
                        lightSwitchGet = ViewDataBinding.safeUnbox(viewModelLightSwitch != null ? viewModelLightSwitch.get() : null);
                if((dirtyFlags & 0x31L) != 0) {
                    if(lightSwitchGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                        // read lightSwitchGet ? View.VISIBLE : View.GONE
                        recyclerViewVISIBLE = ((lightSwitchGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x32 covers the auto mode observable, whose value shows or hides the light layout; a
            // null object or a null value hides it.
            if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.autoMode
                            viewModelAutoMode = viewModel.getWhiteLightEnabled();
                        }
                        updateRegistration(1, viewModelAutoMode);


                        // read viewModel.autoMode.get(), null as false
                        autoModeGet = ViewDataBinding.safeUnbox(viewModelAutoMode != null ? viewModelAutoMode.get() : null);
                if((dirtyFlags & 0x32L) != 0) {
                    if(autoModeGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                        // read autoModeGet ? View.VISIBLE : View.GONE
                        lightLayoutVISIBLE = ((autoModeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x3c joins both brightness bits, so a change to either bound recomputes the range.
            if ((dirtyFlags & 0x3cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.brightness and viewModel.brightnessMax
                            viewModelBrightness = viewModel.getWhiteLightMin();
                            viewModelBrightnessMax = viewModel.getWhiteLightMax();
                        }
                        // Each int gets its own registration, so either one can set the 0x4 or 0x8
                        // bit independently.
                        updateRegistration(2, viewModelBrightness);
                        updateRegistration(3, viewModelBrightnessMax);

                // Example: a minimum of 10 and a maximum of 100 give a seek bar maximum of 90;
                // with no model both stay 0 and the maximum is 0.
                if (viewModelBrightness != null) {
                    brightnessValue = viewModelBrightness.get();
                }
                if (viewModelBrightnessMax != null) {
                    brightnessMaxValue = viewModelBrightnessMax.get();
                }
                // read (viewModel.brightnessMax.get()) - (viewModel.brightness.get())
                brightnessRange = (brightnessMaxValue) - (brightnessValue);
            }
        }
        // The apply phase uses the same masks as the reads, so each view is touched only when one
        // of its inputs changed.
        if ((dirtyFlags & 0x32L) != 0) {

            this.lightLayout.setVisibility(lightLayoutVISIBLE);
        }
        if ((dirtyFlags & 0x3cL) != 0) {

            // setMax receives the span between the two values rather than the upper bound itself.
            this.brightnessSeekBar.setMax(brightnessRange);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.recyclerView.setVisibility(recyclerViewVISIBLE);
        }
    }

}
