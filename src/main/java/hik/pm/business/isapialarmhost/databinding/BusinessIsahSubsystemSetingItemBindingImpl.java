/*
 * Binds a SystemTimeSettingViewModel to the arm-time and disarm-time rows. Four observables each
 * own one bit in mDirtyFlags (0x1 to 0x8), a new model sets 0x10 and a full invalidation sets
 * 0x20. The listeners and the setter only set bits; executeBindings takes the bits, re-reads the
 * matching observables and updates the two rows. Each time row is visible only while its matching
 * enabled flag is true.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.view.alarmhost.SystemTimeSettingViewModel;
import hik.pm.widget.settingview.LSettingItem;

public class BusinessIsahSubsystemSetingItemBindingImpl extends BusinessIsahSubsystemSetingItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();

    static {
        // These three rows are found by id into slots 3, 4 and 5, becoming autoArmItem,
        // autoDisarmItem and exceptWeekendsItem. This class binds no values to them.
        sViewIdMap.put(R.id.auto_arm_ll, 3);
        sViewIdMap.put(R.id.auto_disarm_ll, 4);
        sViewIdMap.put(R.id.except_weekends_ll, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 0x20. All access happens under
     * synchronized(this).
     */
    private long mDirtyFlags = -1;

    public BusinessIsahSubsystemSetingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the bound disarm-time and arm-time rows at 1 and 2, and the
        // id-only rows at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewIdMap));
    }

    private BusinessIsahSubsystemSetingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots, matching indices 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
                , (LSettingItem) bindings[3]
                , (LSettingItem) bindings[1]
                , (LSettingItem) bindings[4]
                , (LSettingItem) bindings[2]
                , (LSettingItem) bindings[5]
        );
        // Only the two bound rows and the root were found by binding tag, so only their tags are
        // cleared.
        this.disarmTimeItem.setTag(null);
        this.armTimeItem.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask in executeBindings, so this one bit refreshes both rows.
            mDirtyFlags = 0x20L;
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
    public void setViewModel(@Nullable SystemTimeSettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x10 is also part of every mask, so a new model, or null, re-reads all four
            // observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.systemTimeSettingViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
        // Indices match the updateRegistration slots: 0 is the arm enable flag, 1 the disarm time,
        // 2 the disarm enable flag and 3 the arm time.
        switch (index) {
            case 0:
                return onAutoArmChanged((ObservableBoolean) localFieldObj, fieldId);
            case 1:
                return onAutoDisarmTimeChanged((ObservableField<String>) localFieldObj, fieldId);
            case 2:
                return onAutoDisarmChanged((ObservableBoolean) localFieldObj, fieldId);
            case 3:
                return onAutoArmTimeChanged((ObservableField<String>) localFieldObj, fieldId);
        }
        return false;
    }

    private boolean onAutoArmChanged(ObservableBoolean AutoArm, int fieldId) {
        // Only a whole-value change (BR._all) sets the bit and requests a rebind. Any other id
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onAutoDisarmTimeChanged(ObservableField<String> AutoDisarmTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onAutoDisarmChanged(ObservableBoolean AutoDisarm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onAutoArmTimeChanged(ObservableField<String> AutoArmTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during the pass set new bits for a
        // later rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int autoArmItemVISIBLEViewVISIBLEGONE = 0;
        String viewModelAutoArmTimeGet = null;
        String viewModelAutoDisarmTimeGet = null;
        int autoDisarmItemVISIBLEViewVISIBLEGONE = 0;
        SystemTimeSettingViewModel viewModel = this.viewModel;
        boolean autoDisarmGet = false;
        boolean autoArmGet = false;
        ObservableBoolean viewModelAutoArm = null;
        ObservableField<String> viewModelAutoArmTime = null;
        ObservableBoolean viewModelAutoDisarm = null;
        ObservableField<String> viewModelAutoDisarmTime = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is 0x20, 0x10 and 0x1. The arm enable flag drives armTimeItem's visibility;
            // with no model it stays false and the row is GONE.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.AutoArm
                    viewModelAutoArm = viewModel.getAutoArmingEnabled();
                }
                updateRegistration(0, viewModelAutoArm);


                if (viewModelAutoArm != null) {
                    // read viewModel.AutoArm.get()
                    autoArmGet = viewModelAutoArm.get();
                }
                if(autoArmGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                // read viewModel.AutoArm.get() ? View.VISIBLE : View.GONE
                autoArmItemVISIBLEViewVISIBLEGONE = ((autoArmGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // 0x32 re-reads the disarm time whenever it changes, the model is replaced or everything
        // is invalidated.
        if ((dirtyFlags & 0x32L) != 0) {


                if (viewModel != null) {
                    // read viewModel.AutoDisarmTime
                    viewModelAutoDisarmTime = viewModel.getAutoDisarmingTime();
                }
                updateRegistration(1, viewModelAutoDisarmTime);


                if (viewModelAutoDisarmTime != null) {
                    // read viewModel.AutoDisarmTime.get()
                    viewModelAutoDisarmTimeGet = viewModelAutoDisarmTime.get();
                }
        }
        // The disarm enable flag drives disarmTimeItem's visibility, following the same rule as
        // the arm flag.
        if ((dirtyFlags & 0x34L) != 0) {


                if (viewModel != null) {
                    // read viewModel.AutoDisarm
                    viewModelAutoDisarm = viewModel.getAutoDisarmingEnabled();
                }
                updateRegistration(2, viewModelAutoDisarm);


                if (viewModelAutoDisarm != null) {
                    // read viewModel.AutoDisarm.get()
                    autoDisarmGet = viewModelAutoDisarm.get();
                }
            if((dirtyFlags & 0x34L) != 0) {
                if(autoDisarmGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {

                    // read viewModel.AutoDisarm.get() ? View.VISIBLE : View.GONE
                    autoDisarmItemVISIBLEViewVISIBLEGONE = ((autoDisarmGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Example: only the arm time changed, so dirtyFlags is 0x8. 0x8 & 0x38 is nonzero, but
        // every other mask gives zero, so only armTimeItem's right text is set.
        if ((dirtyFlags & 0x38L) != 0) {


                if (viewModel != null) {
                    // read viewModel.AutoArmTime
                    viewModelAutoArmTime = viewModel.getAutoArmingTime();
                }
                updateRegistration(3, viewModelAutoArmTime);


                if (viewModelAutoArmTime != null) {
                    // read viewModel.AutoArmTime.get()
                    viewModelAutoArmTimeGet = viewModelAutoArmTime.get();
                }
        }
        // Writes reuse the read masks, so a row whose bits are clear keeps its current state.
        // disarmTimeItem takes the disarm flag and time, and armTimeItem takes the arm flag and
        // time.
        if ((dirtyFlags & 0x34L) != 0) {

            this.disarmTimeItem.setVisibility(autoDisarmItemVISIBLEViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.disarmTimeItem.setRightText(viewModelAutoDisarmTimeGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.armTimeItem.setVisibility(autoArmItemVISIBLEViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.armTimeItem.setRightText(viewModelAutoArmTimeGet);
        }
    }
}
